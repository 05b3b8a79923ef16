/*
 * Handles alarm broadcasts whose action string is a remind or alarm ID, plus system time and
 * time-zone changes. A clock change re-registers every running local reminder tied to the UC
 * server so its trigger is recomputed. Any other action starts an Rx chain that first tries the
 * local reminder table on an IO thread. A hit is handed to its local business, then finished or
 * scheduled again, and emits null. A miss is looked up as a remote alarm, which the filter keeps
 * only if its business wants it shown; the main thread then opens the alarm dialog. release
 * cancels chains still pending.
 */
package com.nd.android.im.remind.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.AlarmExpireCheck;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.converter.RemindDataConverter;
import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RemindEntity;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.ICheckShowViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalBusiness;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.sdk.domainModel.local.LocalRemindImpl;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 闹钟广播提醒接收器
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "REMIND_BUSINESS_BRO";

    /**
     * Literal framework action strings for a manual clock change and a time-zone change; both are
     * compared ignoring case.
     */
    private static final String ACTION_TIME_CHANGED = "android.intent.action.TIME_SET";
    private static final String ACTION_TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED";

    /**
     * Holds every alarm-handling chain started by onReceive so release can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();

        Log.d(TAG, "onReceive: " + action);
        // An empty or missing action carries no ID and is ignored.
        if (!TextUtils.isEmpty(action)) {
            if (action.equalsIgnoreCase(ACTION_TIMEZONE_CHANGED)
                    || action.equalsIgnoreCase(ACTION_TIME_CHANGED)) {
                //系统时间变更或者系统时区变更，需要把原先上坐标的本地闹钟，从报警队列中移除，重新注册
                adjustStickServerRemind(context);
            } else {
                // The whole lookup runs on Schedulers.io() because it reads the database, while
                // showing the dialog is switched back to the main thread.
                mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<IReceiveAlarm>() {
                    @Override
                    public void call(Subscriber<? super IReceiveAlarm> subscriber) {
                        // 获取本地RemindInfo
                        final ILocalRemind localRemind = getLocalRemind(action);
                        if (localRemind != null) {
                            // The cast expects the business registered for a local reminder's biz
                            // code to be an ILocalBusiness; if no business is found, the reminder
                            // is skipped and null is emitted.
                            final ILocalBusiness localBusiness = (ILocalBusiness) RemindManager.getInstance().getAlarmBusiness(localRemind.getBizCode());
                            if (localBusiness != null) {
                                localBusiness.onReceived(localRemind);
                                //判断该闹钟是否为周期性的闹钟
                                if (localRemind.getData() != null && localRemind.getData().getStrategies() != null &&
                                        localRemind.getData().getStrategies().size() > 0) {
                                    // Only the first strategy decides repetition: a
                                    // RemindStrategyTime with isCyclic 0 is finished through
                                    // finishSync, any other isCyclic value is registered again for
                                    // its next trigger, and a non-time strategy or an empty list
                                    // leaves the reminder as it is after onReceived.
                                    BaseRemindStrategy baseRemindStrategy = localRemind.getData().getStrategies().get(0);
                                    if (baseRemindStrategy instanceof RemindStrategyTime) {
                                        if (((RemindStrategyTime) baseRemindStrategy).getIsCyclic() == 0) {
                                            localRemind.finishSync(context);
                                        } else {
                                            //针对周期性的alarm，更新下一次触发时间
                                            AlarmEventFactory.INSTANCE.registerLocalRemind(BusinessConfig.getInstance().getContext(), localRemind);
                                        }
                                    } else {
                                        // Every local path ends by emitting null, which the filter
                                        // rejects, so a local reminder is handled entirely by its
                                        // business and the steps above and never reaches the
                                        // dialog below.
                                        subscriber.onNext(null);
                                        subscriber.onCompleted();
                                        return;
                                    }
                                } else {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                    return;
                                }
                            }
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        } else {
                            //从数据库中查找远程Alarm的提醒信息
                            IReceiveAlarm remindInfo = RemindManager.getInstance().getStorageService()
                                    .getByAlarmID(action);
                            // If storage has no alarm for this ID and returns null, the filter
                            // drops it like the local case.
                            subscriber.onNext(remindInfo);
                            subscriber.onCompleted();
                        }
                    }
                }).filter(new Func1<IReceiveAlarm, Boolean>() {
                    @Override
                    public Boolean call(IReceiveAlarm iReceiveAlarm) {
                        // Only a BaseReceiveAlarm with a non-empty biz code whose business has a
                        // view provider can pass; null and other alarm types are rejected, which
                        // also keeps the cast in onNext valid.
                        if (iReceiveAlarm != null && iReceiveAlarm instanceof BaseReceiveAlarm) {
                            if (TextUtils.isEmpty(iReceiveAlarm.getBizCode())) {
                                return false;
                            }
                            IAlarmBusiness alarmBusiness = RemindManager.getInstance().getAlarmBusiness(iReceiveAlarm.getBizCode());
                            if (alarmBusiness != null && alarmBusiness.getViewProvider() != null) {
                                try {
                                    // A provider that implements ICheckShowViewProvider decides,
                                    // but only after AlarmExpireCheck has rejected expired alarms;
                                    // any other provider shows every alarm that gets this far. An
                                    // exception from these checks rejects the alarm instead of
                                    // ending the chain with an error.
                                    if (alarmBusiness.getViewProvider() instanceof ICheckShowViewProvider) {
                                        if (AlarmExpireCheck.isExpire(iReceiveAlarm)) {
                                            return false;
                                        } else {
                                            return ((ICheckShowViewProvider) alarmBusiness.getViewProvider()).
                                                    isNeedShowSync(iReceiveAlarm);
                                        }
                                    } else {
                                        return true;
                                    }
                                } catch (Exception e) {
                                    Logger.e("AlarmReceiver", "isNeedShow error: " + e.getMessage());
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<IReceiveAlarm>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged; no dialog is shown and nothing is
                                // retried.
                                Logger.e("AlarmReceiver", "receive alarm error: " + e.getMessage());
                            }

                            @Override
                            public void onNext(IReceiveAlarm iReceiveAlarm) {
                                // Passes the application context because the receiver's context is
                                // only valid during onReceive, whereas this runs later on the main
                                // thread.
                                AlarmDialogManager.INSTANCE.show(
                                        context.getApplicationContext(),
                                        (BaseReceiveAlarm) iReceiveAlarm);
                            }
                        }));
            }
        }
    }

    /**
     * 把上了UC服务器且正在运行的本地Remind重新注册一遍。
     *
     * @param pContext
     */
    private void adjustStickServerRemind(final Context pContext) {
        // Works through all registered businesses once their list arrives, handling reminders on
        // an IO thread because getAllRemindsSync reads synchronously; errors from the business
        // list are ignored.
        RemindManager.getInstance().getAllBusinessObservable()
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<IAlarmBusiness>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<IAlarmBusiness> pBusinesses) {
                        if (pBusinesses == null || pBusinesses.isEmpty()) {
                            return;
                        }
                        for (IAlarmBusiness item : pBusinesses) {
                            if (item instanceof ILocalBusiness) {
                                List<ILocalRemind> list = ((ILocalBusiness) item).getRemindList().getAllRemindsSync();
                                if (list != null && !list.isEmpty()) {
                                    for (ILocalRemind remind : list) {
                                        // Only reminders both tied to the UC server and still
                                        // running are re-registered; others, and businesses that
                                        // are not ILocalBusiness, are left untouched.
                                        if (remind.stickWithUCServer() && remind.isRunning()) {
                                            cancelAndRegisterRemind(pContext, remind);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 注销后重新注册一遍
     *
     * @param pContext
     * @param pRemind
     */
    private void cancelAndRegisterRemind(Context pContext, ILocalRemind pRemind) {
        // 先从报警队列中注销
        AlarmEventFactory.INSTANCE.unRegisterLocalRemind(pContext, pRemind);
        //重新上到报警队列里面
        AlarmEventFactory.INSTANCE.registerLocalRemind(pContext, pRemind);
    }

    /**
     * 获取本地Remind
     *
     * @param pRemindID
     * @return
     */
    private ILocalRemind getLocalRemind(String pRemindID) {
        // Treats the broadcast action as a remind ID in the local table; a miss returns null,
        // which onReceive takes to mean the ID belongs to a remote alarm.
        IRemindDbService dbService = RemindManager.getInstance().getRemindDbService();
        ILocalRemind localRemind = null;
        RemindEntity remindEntity = dbService.getByRemindID(pRemindID);
        if (remindEntity != null) {
            RemindBean remindBean = RemindDataConverter.getFromEntity(remindEntity);
            localRemind = new LocalRemindImpl(dbService, remindBean, remindEntity.getStickType());
        }
        return localRemind;
    }

    public void release() {
        // Unsubscribing cancels chains still in flight, so no dialog opens afterwards; an
        // unsubscribed CompositeSubscription also cancels anything added later, so this instance
        // cannot run new chains after release.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

}
