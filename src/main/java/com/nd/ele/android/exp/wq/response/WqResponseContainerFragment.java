/*
 * Hosts the answering session. On creation it adds a title bar, then a presenter that shows a
 * loading view and places the paper player fragment. Bus events drive the rest: a player
 * load-success event hides the loading view and tells the title bar to show, and a back press
 * either finishes the activity (player not loaded yet) or requests a submit without confirmation.
 * A submit-success event opens the result dialog, and the back-press flag carries over to it to
 * choose the dialog's full-screen layout.
 */
package com.nd.ele.android.exp.wq.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public class WqResponseContainerFragment extends BaseWqFragment implements WqResponseContainerContract.View {
    public static final String TAG = "ResponseContainerFragment";

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;

    private WqResponseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Set only by the load-success event; until then a back press simply finishes the activity.
     */
    private boolean mPaperPlayerLoadFinish;

    private ProblemContext mProblemContext;

    /**
     * This flag is set to true when a back press triggers a submit without confirmation, so the
     * result dialog is then shown full screen.
     */
    private boolean mIsNoConfirmSubmit;

    private ExpCoreConfig mExpCoreConfig;

    public static WqResponseContainerFragment newInstance(WqResponseContainerConfig responseContainerConfig) {
        return FragmentBuilder.create(new WqResponseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must run before initPresenter, because start immediately calls
        // setLoadingIndicator, which uses mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new WqResponseContainerPresenter(this, getDataLayer(), mResponseContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mPresenter != null) {
            // Clears the presenter's subscriptions whenever the screen stops.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ServerTimeUtils.onDestroy();
    }

    /**
     * 显示标题栏
     */
    private void showTitleBarFragment() {
        Fragment fragment = ResponseTitleBarFragment.newInstance(
                new ResponseTitleBarConfig.Builder()
                        .setSessionId(mResponseContainerConfig.getSessionId()).build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    /**
     * 显示试题播放界面
     */
    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        this.mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    /**
     * add Fragment
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add, so calling start again (as the retry button does) swaps in a
        // new player instead of stacking a second one in the same container. This uses the
        // activity's fragment manager, not this fragment's child manager.
        ft.replace(containerViewId, fragment);
        ft.commit();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            return;
        }
        mViewLoadingAndTip.dismissLoadingView();
    }

    /**
     * 显示错误信息
     *
     * @param throwable        异常时抛出的Throwable
     */
    @Override
    public void showErrorIndicator(Throwable throwable) {
        // The retry button reruns the presenter's start, which shows loading again and rebuilds
        // the paper player.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    /**
     * 答卷播放加载成功
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;

        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        // The loading view shown by the presenter's start stays up until this event arrives.
        setLoadingIndicator(false);

        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
    }

    /**
     * 返回按钮(加载完成后直接提交)
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        if (mPaperPlayerLoadFinish) {
            mIsNoConfirmSubmit = true;
            // The flag is set before posting, so it is already true if a submit-success event
            // follows from this request.
            ExpExtraEventProvider.postNoConfirmSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // Shown on the child fragment manager, so the dialog belongs to this fragment. The session
        // id and response type come from the container config; the paper id and latest answer time
        // come from the submitted answer.
        WqResultDialogFragment.showDialog(getChildFragmentManager(),
                new WqResultConfig.Builder()
                        .setUserExamSessionId(mResponseContainerConfig.getSessionId())
                        .setUserLatestAnswerTime(userPaperAnswer.getFinialLatestAnswerTimeStr())
                        .setPaperId(userPaperAnswer.getPaperId())
                        .setFullScreen(mIsNoConfirmSubmit)
                        .setResponseType(mResponseContainerConfig.getResponseType())
                        .build());
        // Reset so that a later submit not started by the back key gets the small dialog.
        mIsNoConfirmSubmit = false;
    }
}
