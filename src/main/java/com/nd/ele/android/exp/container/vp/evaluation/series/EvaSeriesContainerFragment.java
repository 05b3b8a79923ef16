/*
 * Hosts a series evaluation answering screen. creation wires a loading and tip view, a presenter
 * built from the restored config, and a session title bar, in that order. The presenter drives the
 * view through the contract by toggling loading, showing a retryable failure, or supplying the
 * ExpCoreConfig that places the paper player. Bus events then mark the player as loaded and
 * forward its start info to the title bar. Back presses submit once the player has loaded and
 * close the activity before that, submit success closes the activity, and a question mark whose
 * status is not 2 requests a submit without confirmation.
 */
package com.nd.ele.android.exp.container.vp.evaluation.series;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class EvaSeriesContainerFragment extends ContainerBaseFragment implements EvaSeriesContainerContract.View {

    public static final  String TAG = "ResponseContainerFragment";
    private static final String CONTAINER_CONFIG = "container_config";
    /**
     * Restored from the arguments under the key newInstance uses. The presenter and the title bar
     * both depend on it being present.
     */
    @Restore(CONTAINER_CONFIG)
    private EvaSeriesContainerConfig    mContainerConfig;
    /**
     * Assigned from ExpCacheManager only when the paper player reports a successful load.
     */
    private ProblemContext              mProblemContext;
    private EvaSeriesContainerContract.Presenter mPresenter;
    private LoadingAndTipView               mViewLoadingAndTip;
    /**
     * Stays false until the load-success event; onBackPressed branches on it.
     */
    private boolean                         mPaperPlayerLoadFinish;
    private ExpCoreConfig                   mExpCoreConfig;


    /**
     * Puts the config into the fragment arguments as a Serializable, which survives fragment
     * recreation.
     */
    public static EvaSeriesContainerFragment newInstance(EvaSeriesContainerConfig responseContainerConfig) {

        return FragmentBuilder.create(new EvaSeriesContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The view lookup must precede presenter start, because start may call setLoadingIndicator
        // on mViewLoadingAndTip.
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new EvaSeriesContainerPresenter(
                this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null-guarded because only initPresenter assigns mPresenter.
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
    }

    private void showTitleBarFragment() {
        Fragment f = ResponseTitleBarFragment.newInstance(
                new ResponseTitleBarConfig.Builder().setSessionId(mContainerConfig.getSessionId()).build());
        addFragment(f, R.id.fl_title_bar);
    }


    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment f = PaperPlayerFragment.newInstance(mExpCoreConfig);
        addFragment(f, R.id.fl_paper_player);
    }

    /**
     * Goes through the activity's fragment manager with replace, so any fragment already in that
     * container is removed. A repeated showPaperPlayerFragment call therefore replaces the player,
     * and the transaction commits asynchronously.
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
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
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }

    }

    @Override
    public void showErrorIndicator(Throwable throwable) {

        // Retry restarts the existing presenter instance.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (null != mPresenter) {
                    mPresenter.start();
                }
            }
        });
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo){
        // After this point a back press triggers a manual submit instead of closing.
        mPaperPlayerLoadFinish = true;
        //试卷加载成功后从缓存中取出ProblemContext
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        // Relays the StartAnswerInfo unchanged to the title bar.
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed(){
        // Before load, the activity finishes immediately. After load, a manual submit is posted,
        // and closing waits for ON_SUBMIT_SUCCESS.
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        getActivity().finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_QUESTION_MARK")
    private void onQuestionMark(QuestionMarkInfo questionMarkInfo) {
        // A null payload is only logged and triggers no submit. Otherwise any status other than 2
        // posts a no-confirm submit: status 1 submits, while status 2 does nothing.
        if (questionMarkInfo == null) {
            ExpLog.e("ResponseContainerFragment#onQuestionMark()", "questionMarkInfo is null");
        } else if (questionMarkInfo.getStatus() != 2) {
            ExpExtraEventProvider.postNoConfirmSubmit();
        }
    }
}
