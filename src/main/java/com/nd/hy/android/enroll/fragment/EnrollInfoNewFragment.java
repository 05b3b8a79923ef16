/*
 * Shows a unit's enrollment period and its enrolled count, with the limit when there is one,
 * loaded from the network through EnrollEntranceInfoStore. Callers set the unit id and target hash
 * before creation, because afterCreate builds the views and immediately calls requestData. A
 * failed load shows a failure view, and clicking it retries. A matching
 * EVENT_NAME_REFRESH_TARGET_VIEW bus event also reloads the data. Only one subscription is kept at
 * a time: each request cancels the previous one, and onDestroyView cancels the last.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.EnrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.FontSetUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.enroll.view.EnrollStateView;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollInfoNewFragment extends BaseEnrollFragment {

    private TextView mTvEnrollTime;
    private TextView mTvEnrollCount;
    private EnrollStateView mStateView;

    private String mUnitId;
    private int mType;
    /**
     * Set only after the views are found, so requestData does nothing before then, including when
     * an event arrives early.
     */
    private boolean mAfterCreate;
    /**
     * Matched against the event's hash, so only the fragment registered for that target reacts.
     */
    private int mTargetHashCode;
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        // The layout depends on FontSetUtil.isEnable for the activity theme; without an activity
        // it falls back to the old layout.
        return getActivity() != null && FontSetUtil.isEnable(getActivity().getTheme()) ?
                R.layout.e_enroll_fragment_enroll_info_new : R.layout.e_enroll_fragment_enroll_info_new_old;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        initEvents();
        mAfterCreate = true;
        requestData();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending load so its callback cannot update views that are being destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void initViews() {
        mTvEnrollTime = findViewCall(R.id.tv_enroll_time);
        mTvEnrollCount = findViewCall(R.id.tv_enroll_count);
        mStateView = findViewCall(R.id.enroll_common_state);
        mStateView.setLodingFailClickString();
    }

    private void initEvents() {
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the loading view before the retry, replacing the failure view.
                mStateView.showLoading();
                requestData();
            }
        });
    }

    private void requestData() {
        if (!mAfterCreate) {
            return;
        }

        // Dropping the earlier subscription means only the newest response updates the views, for
        // example when a retry and a refresh event overlap.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The fetch is subscribed on the io scheduler and its results are observed on the main
        // thread, where the views are updated.
        mSubscription = EnrollEntranceInfoStore.get(mUnitId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollEntranceInfo>() {
                    @Override
                    public void call(EnrollEntranceInfo enrollEntranceInfo) {
                        // Content is shown even for a null result, in which case the texts keep
                        // whatever they showed before.
                        mStateView.showContent();
                        if (enrollEntranceInfo != null) {
                            refreshEnrollEntranceInfo(enrollEntranceInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error shows the failure view, whose click handler starts a new
                        // request.
                        mStateView.showLoadFail();
                    }
                });
    }

    /**
     * 刷新报名信息数据
     *
     * @param enrollEntranceInfo 报名信息
     */
    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {

        Date start = enrollEntranceInfo.getStart();
        Date end = enrollEntranceInfo.getEnd();
        // Hidden first, so a result without both dates clears a period shown earlier.
        mTvEnrollTime.setVisibility(View.GONE);
        if (start != null && end != null) {
            mTvEnrollTime.setVisibility(View.VISIBLE);
            String startTime = TimeUtil.timeToSimpleStr2(start);
            String endTime = TimeUtil.timeToSimpleStr2(end);
            mTvEnrollTime.setText(getString(R.string.e_enroll_time_info_new, startTime, endTime));
        }

        // The enrolled part is always shown, and "/" plus the limit part is added only when the
        // limit is above zero; enrolled 12 with limit 50 gives both parts, while limit 0 gives
        // only the enrolled part.
        int enrolledCount = enrollEntranceInfo.getEnrolledCount();
        int limit = enrollEntranceInfo.getLimit();
        StringBuffer amountStringBuffer = new StringBuffer();

        amountStringBuffer.append(getString(R.string.e_enroll_amount_enrolled, enrolledCount));
        if (limit > 0) {
            amountStringBuffer.append("/");
            amountStringBuffer.append(getString(R.string.e_enroll_amount_limit, limit));
        }

        mTvEnrollCount.setText(amountStringBuffer.toString());
    }

    /**
     * Must be called before creation, because the first request reads mUnitId during afterCreate.
     */
    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setTargetHashCode(int targetHashCode) {
        mTargetHashCode = targetHashCode;
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        // The event is ignored unless both its unit id and its target hash equal this fragment's
        // values.
        if (!enrollTargetDate.getUnitId().equals(mUnitId) || enrollTargetDate.getTargetHashCode() != (mTargetHashCode)) {
            return;
        }
        // Removes the stored sticky event by name once a matching fragment handles it.
        EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");
        setType(enrollTargetDate.getType());
        requestData();
    }
}
