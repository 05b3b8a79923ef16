/*
 * Base screen shown before a PK answer session. It gets its child views from abstract getters and
 * hands loading to a presenter that the subclass supplies. It then renders each PkDetailV2 the
 * presenter delivers into the header title, the answer-duration text and the rich-text
 * description. Lifecycle events drive the presenter: creation calls start, resume calls onResume
 * and may re-fetch the details, and stop cancels pending requests. Opening the answer page or
 * receiving the REFRESH_PREPARE_FRAGMENT event sets mIsRefreshByResume, so the next resume reloads
 * the details with the refresh spinner showing.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.velsavan.android.rt.RichTextView;

/**
 * 基础准备页面
 */
public abstract class BasePrepareFragment extends PkBaseFragment implements BasePrepareContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "BasePrepareFragment";

    /**
     * Bound to the "pk_id" key through the Restore annotation; passed as the PK id to the answer
     * and ranking pages.
     */
    @Restore("pk_id")
    protected String mExamId;

    protected TextView mTvPblRanking, mTvFirstResponse, mTvResponseDuration;
    protected BasePreparePresenter mPresenter;
    protected RichTextView mRtvDescription;
    protected ExpComSimpleHeader mSimpleHeader;
    protected LoadingAndTipView mLoadingAndTipView;
    protected SwipeRefreshLayoutPlus mSrlPrepare;
    protected PkTimeZoneType mPkTimeZoneType;
    /**
     * Set by clickAnswerBtn, by the refresh event or by the presenter; onReadyResume clears it
     * once it has started the reload.
     */
    protected boolean mIsRefreshByResume; // 是否是Resume刷新
    /**
     * Set by onPause; together with a still-spinning refresh it makes the next resume issue the
     * detail request again.
     */
    protected boolean mIsOnPause;
    /**
     * Latest detail given to refreshView; clickAnswerBtn reads the PK name from it.
     */
    protected PkDetailV2 mPkDetailV2;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must be fetched before initClickEvent attaches listeners to them, and before
        // start, which at once shows the loading view.
        initView();
        initClickEvent();
        mPresenter = getPresenter();
        // A subclass may return null; then nothing is loaded and only a log line is written.
        if(mPresenter == null) {
            ExpLog.d(TAG,"mPresenter is null");
        } else {
            mPresenter.start();
        }
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();

        if (mPresenter != null) {
            mPresenter.onResume();
        }

        // Reloads when flagged, or when the screen was paused mid-refresh, because onStop's
        // unSubscribe may have cancelled that request before it delivered.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            // Cleared before reloading so one flag causes exactly one reload.
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getPkDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests so their callbacks do not reach a stopped screen; the resume
        // path fetches again if needed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared server-time helper that the presenter sets up before loading
        // details.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public boolean isAddedFragment() {
        // Lets the presenter drop callbacks that arrive after the fragment is detached.
        return isAdded();
    }

    protected void initView() {
        mSimpleHeader = getSimpleHeader();
        mLoadingAndTipView = getLoadingAndTipView();
        mSrlPrepare = getSwipeRefreshLayout();
        mTvPblRanking = getPblRanking();
        mTvFirstResponse = getResponse();
        mTvResponseDuration = getResponseDuration();
        mRtvDescription = getDescription();
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSrlPrepare.setScrollview(getScrollViewContainer());
        // Swipe is disabled, so the spinner appears only when code sets it, e.g. a resume reload
        // or refreshExamDetailByErrorStatus.
        mSrlPrepare.setEnabled(false);
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mTvFirstResponse.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
        mTvPblRanking.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

        mPresenter.getPkDetail();
    }

    @Override
    public void onClick(View v) {

        // Repeated taps on the same view id in quick succession are ignored.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        int id = v.getId();
        if (id == mTvFirstResponse.getId()) {
            clickAnswerBtn(true);
        } else if (mTvPblRanking != null && id == mTvPblRanking.getId()) {
            PkGoPageHelper.goPageToPkRanking(getContext(), mExamId);
        }
    }

    /**
     * Opens the answer page with the PK name, which is null when no PkVo is present. It flags a
     * reload so this screen shows fresh state when the user comes back.
     */
    protected void clickAnswerBtn(boolean isFirstAnswer) {

        String name = null;
        PkVo pkVo = mPkDetailV2.getPkVo();
        if (pkVo != null) {
            name = pkVo.getName();
        }
        PkGoPageHelper.goPagePkAnswer(getContext(), mExamId, name, isFirstAnswer);
        mIsRefreshByResume = true;
    }

    @Override
    public void refreshView(PkDetailV2 examDetail) {

        mPkDetailV2 = examDetail;
        PkVo pkVo = examDetail.getPkVo();
        if (pkVo != null) {
            mSimpleHeader.setCenterText(pkVo.getName());

            long duration = pkVo.getAnswerTime();
            if (mTvResponseDuration != null) {
                // An answer time of 0 means no limit. Other values are divided by 60 with integer
                // division, so 1800 shows 30 and 90 shows 1.
                if (duration == 0) {
                    mTvResponseDuration.setText(R.string.ele_exp_pk_infinite_time);
                } else {
                    mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_pk_duration, duration / 60));
                }
            }

            String description = pkVo.getDescription();
            // An empty description leaves whatever the view already shows.
            if (!TextUtils.isEmpty(description)) {
                mRtvDescription.setHtmlFromString(description);
            }
        }
    }

    @ReceiveEvents(name = "REFRESH_PREPARE_FRAGMENT")
    private void refreshStatus() {

        ExpLog.d(TAG, "refreshStatus");
        EventBus.clearStickyEvents("REFRESH_PREPARE_FRAGMENT");

        mIsRefreshByResume = true;
    }

    @Override
    public void setResponseBtnContent(int contentId, boolean enable) {
        setResponseBtnContent(AppContextUtil.getString(contentId), enable);
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {

        mTvFirstResponse.setText(content);
        mTvFirstResponse.setEnabled(enable);
        // The listener is attached again whenever the button content changes.
        mTvFirstResponse.setOnClickListener(this);
    }

    @Override
    public void setExamTimeZoneType(PkTimeZoneType pkTimeZoneType) {
        mPkTimeZoneType = pkTimeZoneType;
    }

    @Override
    public void setResponseBtnEnable(boolean enable){
        mTvFirstResponse.setEnabled(enable);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume){
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Hiding loading also stops the refresh spinner, so both indicators end together when
            // details arrive.
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {

        mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns the whole start sequence, including the access-rule check.
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {

        showMessage(msg);
    }

    /**
     * Subclass hooks; initView calls the view getters once, and afterCreate calls getPresenter
     * once.
     */
    protected abstract BasePreparePresenter getPresenter();

    public abstract LoadingAndTipView getLoadingAndTipView();

    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();

    public abstract ExpComSimpleHeader getSimpleHeader();

    public abstract TextView getPblRanking();

    public abstract TextView getResponse();

    public abstract TextView getResponseDuration();

    public abstract RichTextView getDescription();

    public abstract ScrollView getScrollViewContainer();
}
