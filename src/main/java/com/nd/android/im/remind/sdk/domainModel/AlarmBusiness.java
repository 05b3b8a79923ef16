/*
 * Gives each business a received and a created alarm list tied to its code, and fetches a single
 * alarm's detail from the server as an Observable. Each list is built on first request under the
 * object's lock and then reused. The server fetch runs only when the Observable is subscribed, on
 * whichever thread subscribes. Subclasses supply the view provider.
 */
package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.utils.DataConverter;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.MyCreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.MyReceivedAlarmList;

import rx.Observable;
import rx.Subscriber;

/**
 * A business of the reminder server (by its code): its received and created alarm lists; the
 * business says how its alarms are shown (getViewProvider).
 */
public abstract class AlarmBusiness implements IAlarmBusiness {
    protected final String mBizCode;
    protected final String mBizName;
    protected final int mBizResID;
    private IReceivedAlarmList mReceivedAlarmList = null;
    private ICreatedAlarmList mCreatedAlarmList = null;

    public AlarmBusiness(String pBizCode, String pBizName, int pBizResID) {
        mBizCode = pBizCode;
        mBizName = pBizName;
        mBizResID = pBizResID;
    }

    @Override
    public String getBizCode() {
        return mBizCode;
    }

    @Override
    public String getBizName() {
        return mBizName;
    }

    @Override
    public int getBizResID() {
        return mBizResID;
    }

    @Override
    public synchronized IReceivedAlarmList getReceivedAlarmList() {
        // The method is synchronized, so two threads asking at once get the same list instance.
        if (mReceivedAlarmList == null) {
            mReceivedAlarmList = new MyReceivedAlarmList(mBizCode);
        }
        return mReceivedAlarmList;
    }

    @Override
    public synchronized ICreatedAlarmList getCreatedAlarmList() {
        if (mCreatedAlarmList == null) {
            mCreatedAlarmList = new MyCreatedAlarmList(mBizCode);
        }
        return mCreatedAlarmList;
    }

    @Override
    public Observable<BaseAlarm> getAlarmFromServer(final String pAlarmID) {
        return Observable.create(new Observable.OnSubscribe<BaseAlarm>() {
            @Override
            public void call(Subscriber<? super BaseAlarm> pSubscriber) {
                try {
                    // A null detail is emitted as a null alarm rather than an error, because
                    // genAlarmFromBean returns null for a null bean.
                    pSubscriber.onNext(DataConverter.genAlarmFromBean(
                            RemindServiceFactory.getInstance().getAlarmHttpService().getDetail(pAlarmID)));
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    // Failures in the HTTP call or in the conversion both reach the subscriber
                    // here, and onCompleted is then not called.
                    pSubscriber.onError(e);
                }
            }
        });
    }
}
