package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.EnrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.enroll.utils.EnrollUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The enroll (or appointment) button of a learning unit, handed to the host page by the enroll component: it asks the
 * gateway for the unit's enroll entrance and shows what the user may do (sign in, enroll, pay...), telling the host
 * whether the unit is paid for (ELENROLL_IS_SHOW_PAY_INFO); it asks again when
 * the enrollment changed, or when its host asks for its unit and hash code. Before a purchase of its unit on the same
 * host it answers the pay component whether the user is enrolled (ELENROLL_BEFORE_PAY_ENROLL_STATUS); if not, with
 * what the button offers.
 */
public class EnrollBtnFragment extends BaseEnrollFragment {

    protected String mUnitId;
    protected int mTargetHashCode;
    private int mType = EnrollLaunchUtil.TYPE_ENROLL;
    private Button mEnroll;
    private boolean mAfterCreate;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mEnroll = findViewCall(R.id.e_enroll_enroll);
        mAfterCreate = true;
        requestData();
    }

    protected void requestData() {
        if (!mAfterCreate) {
            return;
        }
        EnrollEntranceInfoStore.get(mUnitId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollEntranceInfo>() {
                    @Override
                    public void call(EnrollEntranceInfo enrollEntranceInfo) {
                        if (enrollEntranceInfo != null && isAdded()) {
                            refreshEnrollEntranceInfo(enrollEntranceInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    protected void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        EnrollUtil.refreshBtn(this, enrollEntranceInfo, mUnitId, mType, mEnroll);
        // the host page (a course, a train, an exam) shows the unit's price when the unit is paid for
        MapScriptable param = new MapScriptable();
        param.put(EnrollLaunchUtil.KEY_ELENROLL_UNIT_ID, mUnitId);
        param.put(EnrollLaunchUtil.KEY_ELENROLL_TARGET_HASHCODE, mTargetHashCode);
        param.put(EnrollLaunchUtil.KEY_ELENROLL_STATUS, enrollEntranceInfo.getStatus());
        param.put(EnrollLaunchUtil.KEY_ELENROLL_IS_SHOW_PAY_INFO, enrollEntranceInfo.isNeedPay());
        AppFactory.instance().triggerEvent(getContext(), EnrollLaunchUtil.ELENROLL_IS_SHOW_PAY_INFO, param);
    }

    @ReceiveEvents(name = EnrollLaunchUtil.EVENT_NAME_REFRESH_VIEW)
    public void refreshView() {
        requestData();
    }

    @ReceiveEvents(name = EnrollLaunchUtil.EVENT_NAME_REFRESH_TARGET_VIEW)
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        if (!enrollTargetDate.getUnitId().equals(mUnitId) || enrollTargetDate.getTargetHashCode() != mTargetHashCode) {
            return;
        }
        EventBus.clearStickyEvents(EnrollLaunchUtil.EVENT_NAME_REFRESH_TARGET_VIEW);
        setType(enrollTargetDate.getType());
        requestData();
    }

    @ReceiveEvents(name = EnrollLaunchUtil.EVENT_NAME_CHECK_ENROLL_STATUS)
    public void checkEnrollStatus(final EnrollTargetDate enrollTargetDate) {
        if (!enrollTargetDate.getUnitId().equals(mUnitId) || enrollTargetDate.getTargetHashCode() != mTargetHashCode) {
            return;
        }
        EventBus.clearStickyEvents(EnrollLaunchUtil.EVENT_NAME_CHECK_ENROLL_STATUS);
        EnrollEntranceInfoStore.get(mUnitId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollEntranceInfo>() {
                    @Override
                    public void call(EnrollEntranceInfo enrollEntranceInfo) {
                        // 10: enrolled; else the user is told what the button offers
                        answerBeforePay(enrollTargetDate, enrollEntranceInfo.getStatus() == 10, mEnroll.getText().toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        answerBeforePay(enrollTargetDate, false, throwable.getMessage());
                    }
                });
    }

    private void answerBeforePay(EnrollTargetDate enrollTargetDate, boolean enrolled, String message) {
        MapScriptable param = new MapScriptable();
        param.put(EnrollLaunchUtil.EL_PAY_SKU_UNIT_ID, mUnitId);
        param.put(EnrollLaunchUtil.EL_PAY_KEY_TARGET_HASHCODE, mTargetHashCode);
        param.put(EnrollLaunchUtil.EL_PAY_KEY_TYPE, enrollTargetDate.getPayType());
        param.put(EnrollLaunchUtil.KEY_ELENROLL_IS_ENROLL_SUCCESS, enrolled);
        param.put(EnrollLaunchUtil.KEY_ELENROLL_ENROLL_FAIL_MESSAGE, message);
        AppFactory.instance().triggerEvent(getContext(), EnrollLaunchUtil.ELENROLL_BEFORE_PAY_ENROLL_STATUS, param);
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setTargetHashCode(int targetHashCode) {
        mTargetHashCode = targetHashCode;
    }

    public void setType(int type) {
        mType = type;
    }
}
