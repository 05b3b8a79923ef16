/*
 * Base page for the alarm dialog pager. At construction it inflates the subclass layout into
 * itself to fill its parent. setData stores the alarm, and when the current user is its sender, it
 * loads the receiver list on the network scheduler, local database first and HTTP second, writing
 * it into the alarm's data. finish unregisters the alarm and doHide hides the shared dialog, as
 * separate steps.
 */
package com.nd.android.im.remind.ui.view.widget.alarmDialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.dao.converter.RemindDataConverter;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RemindEntity;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 服务器通知，部分Alarm需要附加向服务器请求数据。
 * 该类主要解决该问题。
 */
public abstract class AlarmPagerItemView_Base extends RelativeLayout {

    /**
     * Null until setData runs; finish passes whatever is stored.
     */
    protected BaseReceiveAlarm mAlarm;

    public AlarmPagerItemView_Base(Context context) {
        super(context);
        // Runs from the constructor, so a subclass getLayoutId must not rely on its own fields,
        // which are not yet initialized.
        initView();
    }

    protected void initView() {
        // attachToRoot true adds the inflated children directly to this layout.
        LayoutInflater.from(this.getContext()).inflate(this.getLayoutId(), this, true);

        LayoutParams p = (LayoutParams) getLayoutParams();
        if (p == null) {
            p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            p.height = LayoutParams.MATCH_PARENT;
            p.width = LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(p);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /** the user is done with the alarm: its system alarm and its page go */
    protected void finish() {
        // Relies on setData having stored the alarm first.
        AlarmEventFactory.INSTANCE.unregisterAlarm(getContext(), mAlarm);
    }

    protected void doHide() {
        // Only hides the shared dialog; unlike finish it does not unregister the alarm.
        AlarmDialogManager.INSTANCE.hide();
    }

    public void setData(BaseReceiveAlarm alarm, int count, int position) {
        mAlarm = alarm;

        final long sender = mAlarm.getData().getSender();
        final long me = UCManager.getInstance().getCurrentUserId();
        // Comparing the decimal strings matches numeric equality of the two longs; only alarms the
        // current user sent get their receivers fetched.
        if ((me + "").equals(sender + "")) {
            Observable<RemindBean> observable = Observable.create(new Observable.OnSubscribe<RemindBean>() {
                @Override
                public void call(Subscriber<? super RemindBean> pSubscriber) {
                    // The HTTP request is made only when no local entity exists; a DaoException is
                    // printed and leaves bean null, so the receivers stay unchanged.
                    RemindEntity entity = RemindServiceFactory.getInstance().getRemindDbService().get(alarm.getRemindID());

                    RemindBean bean = null;
                    if (entity != null) {
                        bean = RemindDataConverter.getFromEntity(entity);
                    } else {
                        try {
                            bean = RemindServiceFactory.getInstance().getRemindHttpService().get(alarm.getRemindID());
                        } catch (DaoException pE) {
                            pE.printStackTrace();
                        }
                    }

                    if (bean != null)
                        alarm.getData().setReceivers(bean.getReceivers());

                    // No item is ever emitted; the result arrives only as a side effect on the
                    // alarm's data, set off the calling thread.
                    pSubscriber.onCompleted();
                }
            });

            observable = observable.subscribeOn(ImComExecutor.getInstance().getNetScheduler());

            // setData returns before the receivers are updated, so a page reading them at once may
            // see the old list.
            RxJavaUtils.safeSubscribe(observable);
        }
    }

    /**
     * Empty by default; subclasses may override.
     */
    public void _onAttachedToWindow() {

    }

    public void _onDetachedFromWindow() {

    }
}
