/*
 * Handles a server-sent alarm-update event by parsing its "content" string into a
 * DispatchAlarmChanged, finding the alarm business for its biz code, and asking that business's
 * received and created alarm lists to apply the change. Each list update is an Rx pipeline that
 * does its work on a shared pool of five threads and delivers results on the Android main thread.
 * Each received alarm that comes back triggers a change notice through AlarmDispatchFactory, while
 * results from the created list are dropped. The handler hands null back to the event framework.
 */
package com.nd.android.im.remind.appFactory.event.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.appFactory.event.AlarmDispatchFactory;
import com.nd.android.im.remind.appFactory.event.DispatchAlarmChanged;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveEvent_UpdateAlarm extends ReceiveEvent_Base {

    private static final String Event_Update_Alarm = "com.nd.social.remindcomponent/update_alarm";
    private static final String Function_Name = "update_alarm";
    private static final String TAG = "REMIND_BUSINESS";

    private static final int Max_Thread_Num = 5;
    /**
     * Static, so every instance of this handler shares one pool, and at most five list updates run
     * at the same time; any extra ones wait in the pool's queue.
     */
    private static final ExecutorService mExecutor = Executors.newFixedThreadPool(Max_Thread_Num);

    public ReceiveEvent_UpdateAlarm() {
        super(Event_Update_Alarm, Function_Name, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context pContext, MapScriptable pMapScriptable) {
        // 服务端更新闹钟消息
        return onReceiveAlarmChanged(pContext, pMapScriptable);
    }

    private MapScriptable onReceiveAlarmChanged(Context pContext, MapScriptable par) {
        // A missing key gives null, which TextUtils.isEmpty treats as empty, so the event is
        // ignored; a value under this key that is not a String throws ClassCastException here.
        String content = (String) par.get("content");
        if (!TextUtils.isEmpty(content)) {
            Log.e(TAG, "onReceiveAlarmChanged:" + content);
            DispatchAlarmChanged alarmChanged = null;
            // A parse failure only prints the stack trace and leaves alarmChanged null, so a
            // malformed payload is dropped without updating anything.
            try {
                alarmChanged = ClientResourceUtils.stringToObj(content, DispatchAlarmChanged.class);
            } catch (ResourceException pE) {
                pE.printStackTrace();
            }
            if (alarmChanged != null) {
                // If no business is registered for the biz code, nothing is updated.
                IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(alarmChanged.getBizCode());
                if (business != null) {
                    Log.e(TAG, "update list");
                    final DispatchAlarmChanged finalAlarmChanged = alarmChanged;
                    // Both calls only start asynchronous pipelines and return at once, so the
                    // received and created lists may finish updating in either order.
                    updateReceivedList(business, finalAlarmChanged);
                    updateCreatedList(business, finalAlarmChanged);
                }
            }
        }
        return null;
    }

    private void updateReceivedList(IAlarmBusiness pBusiness, final DispatchAlarmChanged pAlarmChanged) {
        Log.e(TAG, "updateReceivedList：" + pAlarmChanged.getAlarmID());
        // Work runs on the shared pool, and onNext and onError are delivered on the main thread,
        // so the AlarmDispatchFactory notice below fires on the UI thread.
        pBusiness.getReceivedAlarmList()
                .onAlarmChanged(pAlarmChanged.getAlarmID(), pAlarmChanged)
                .subscribeOn(Schedulers.from(mExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IReceiveAlarm>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged with the alarm id; there is no retry and no
                        // notice.
                        Log.e(TAG, "error:" + e.getMessage() + " alarm id:" + pAlarmChanged.getAlarmID());
                    }

                    @Override
                    public void onNext(IReceiveAlarm pAlarm) {
                        // A null result is skipped; otherwise the notice uses the id of the
                        // returned alarm together with the original change payload from the event.
                        if (pAlarm != null) {
                            //Alarm数据有变化进行通知
                            AlarmDispatchFactory.getInstance().onAlarmChanged(pAlarm.getAlarmID(), pAlarmChanged);
                        }
                    }
                });
    }

    private void updateCreatedList(IAlarmBusiness pBusiness, final DispatchAlarmChanged pAlarmChanged) {
        // Same pipeline as for the received list, but every result and error is discarded, so a
        // failed update to the created list leaves no trace.
        pBusiness.getCreatedAlarmList()
                .onAlarmChanged(pAlarmChanged.getAlarmID(), pAlarmChanged)
                .subscribeOn(Schedulers.from(mExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ICreateAlarm>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ICreateAlarm pAlarm) {

                    }
                });
    }
}
