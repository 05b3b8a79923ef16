/*
 * Schedules and cancels exact system alarms that deliver AlarmReceiver broadcasts for receive
 * alarms and local reminds, and clears the matching alarm dialogs. Each scheduled alarm is a
 * broadcast PendingIntent whose action is the alarm ID or remind ID. Cancelling therefore needs
 * only that string, and scheduling the same string again replaces the earlier alarm. registerAlarm
 * and registerLocalRemind both require a business registered in RemindManager for the biz code,
 * and registerAlarm also requires the overlay permission. unregisterAlarm and replaceAlarm move to
 * the main thread before cancelling and removing the dialog, and replaceAlarm then registers the
 * alarm again.
 */
package com.nd.android.im.remind.ui.factory;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.ui.broadcast.AlarmReceiver;
import com.nd.android.im.remind.ui.utils.AlarmUiUtils;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Enum with a single constant used as a singleton; it keeps no fields beyond the log tag, so
 * callers share no state through it.
 */
public enum AlarmEventFactory{
    INSTANCE;
    private static final String TAG="REMIND_BUSINESS_factory";

    public void registerAlarm(@NonNull final Context context,@NonNull final BaseReceiveAlarm alarm){
        // Without the overlay permission checked by AlarmUiUtils the alarm is dropped with only a
        // log entry, and no retry is made here.
        final boolean hasPerm = AlarmUiUtils.checkFloatWindowPermission(context);
        if (!hasPerm){
            Log.e(TAG,"has not permission");
            return;
        }
        // An empty biz code, or one with no business registered in RemindManager, also drops the
        // alarm; TextUtils.isEmpty treats null as empty too.
        if(TextUtils.isEmpty(alarm.getBizCode()) || RemindManager.getInstance().getAlarmBusiness(alarm.getBizCode())==null){
            Log.w(TAG,"registerAlarm: unregistered biz code"+alarm.getBizCode());
            return;
        }

        Date remindTime;
        // A remind delay of zero or below means the stored remind time is used; any positive delay
        // takes precedence over that time.
        if(alarm.getRemindDelay() <= 0){
            remindTime = alarm.getRemindTime();
        }else {
            remindTime = new Date(alarm.getRemindDelay());
        }
        Log.e(TAG,"register alarm:"+TimeUtils.getTimeString(remindTime.getTime())+
                " remindID:"+alarm.getRemindID());
        // The alarm ID, not the remind ID, becomes the broadcast action, and it is the key
        // unregisterAlarm cancels by.
        registerSystemAlarm(context, alarm.getAlarmID(), remindTime.getTime());
    }
    /**
     * Builds the broadcast AlarmReceiver gets when the alarm fires, carrying the action string
     * both as the intent action and as the ALARM_INFO extra.
     */
    private void registerSystemAlarm(final Context pContext, final String pAction, final long pRemindTime){
        Intent intent = new Intent(pContext,AlarmReceiver.class);
        intent.putExtra("ALARM_INFO",pAction);
        intent.setAction(pAction);
        // Request code 0 is shared by every alarm, so PendingIntents differ only by action.
        // FLAG_UPDATE_CURRENT reuses an existing one for the same action and refreshes its extra,
        // and AlarmManager then replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(pContext,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // The Calendar round trip leaves the time unchanged: getTimeInMillis returns pRemindTime
        // as given.
        calendar.setTime(new Date(pRemindTime));
        AlarmManager manager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device. API 23+ uses
        // setExactAndAllowWhileIdle so the alarm can fire in Doze, API 19–22 uses setExact because
        // plain set may be batched there, and older versions use set, which is exact before API
        // 19.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Log.e(TAG,"android version above M:"+pAction);
            manager.setExactAndAllowWhileIdle( AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e(TAG,"android version above KITKAT:"+pAction);
            manager.setExact( AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            Log.e(TAG,"android version above others:"+pAction);
            manager.set( AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    public void unregisterAlarm(@NonNull final Context context,@NonNull final BaseReceiveAlarm alarm){
        // The work always runs on the main thread: inline when already there, otherwise by
        // emitting one item observed on the main-thread scheduler, so the call returns before the
        // cancel happens.
        if(Thread.currentThread()==Looper.getMainLooper().getThread()){
            unRegisterSystemAlarm(context,alarm.getAlarmID());
            AlarmDialogManager.INSTANCE.removeAlarm(alarm);
        }else {
            Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Errors that reach the observer are only printed; the caller never learns of
                    // them.
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object pO) {
                    unRegisterSystemAlarm(context,alarm.getAlarmID());
                    AlarmDialogManager.INSTANCE.removeAlarm(alarm);
                }
            });
        }
    }

    /**先取消已注册的系统闹钟和弹窗，再重新注册该提醒
     * @param context
     * @param alarm
     */
    public void replaceAlarm(@NonNull final Context context,@NonNull final BaseReceiveAlarm alarm){
        // Uses the same thread switch as unregisterAlarm. The old alarm and dialog are cleared
        // before registering, so if registerAlarm's permission or biz-code check fails, the
        // reminder ends up cancelled with no new alarm.
        if(Thread.currentThread()==Looper.getMainLooper().getThread()){
            Log.d(TAG,"replaceAlarm main thread: " + alarm.getAlarmID() + "," + alarm.getRemindID());
            unRegisterSystemAlarm(context,alarm.getAlarmID());
            AlarmDialogManager.INSTANCE.removeAlarm(alarm);
            registerAlarm(context,alarm);
        }else {
            Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object pO) {
                    Log.d(TAG,"replaceAlarm work thread: " + alarm.getAlarmID() + "," + alarm.getRemindID());
                    unRegisterSystemAlarm(context,alarm.getAlarmID());
                    AlarmDialogManager.INSTANCE.removeAlarm(alarm);
                    registerAlarm(context,alarm);
                }
            });
        }
    }

    public void registerLocalRemind(@NonNull final Context pContext, @NonNull final ILocalRemind pRemind){
        String bizCode = pRemind.getBizCode();
        // Unlike registerAlarm, no overlay permission check is made; only the biz code must map to
        // a registered business.
        if(TextUtils.isEmpty(bizCode) || RemindManager.getInstance().getAlarmBusiness(bizCode)==null){
            Log.e(TAG,"registerLocalRemind: unregistered biz code:"+bizCode);
            return;
        }
        Log.e(TAG,"register remind:"+pRemind.getRemindID()+" nextFireTime:"+
            TimeUtils.getTimeString(pRemind.getNextFireTime()));
        // The remind ID is the action here, and getNextFireTime is used directly as the
        // epoch-millisecond trigger time.
        registerSystemAlarm(pContext, pRemind.getRemindID(), pRemind.getNextFireTime());
    }
    public void unRegisterLocalRemind(@NonNull final Context pContext,@NonNull final ILocalRemind pRemind){
        Log.w(TAG,"unRegisterLocalRemind: "+pRemind);
        // Only the system alarm is cancelled; no dialog is removed, unlike in unregisterAlarm.
        unRegisterSystemAlarm(pContext,pRemind.getRemindID());
    }
    public void unRegisterSystemAlarm(@NonNull final Context pContext,@NonNull final String pAction){
        Log.w(TAG,"unRegisterSystemAlarm: "+pAction);
        Intent intent = new Intent(pContext,AlarmReceiver.class);
        // 不加 putExtra 也可以，PendingIntent 是匹配 intent 的 action
        intent.setAction(pAction);
        // The intent must match the registered one by component and action for cancel to find the
        // alarm. FLAG_CANCEL_CURRENT also cancels any existing PendingIntent for that action, and
        // cancelling an action that was never scheduled has no effect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(pContext,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);

        manager.cancel(pendingIntent);
    }
}
