/*
 * Hosts an evaluation answering screen. On creation it finds the loading and tip view, builds a
 * presenter from the restored config and the shared data layer, starts it, and adds a title bar
 * for the session. The presenter answers through the View contract: it toggles loading, shows a
 * failure with a retry, or hands over an ExpCoreConfig that places the paper player. Event bus
 * handlers then react to the player finishing its load, to back presses and to submit success. The
 * flag set on load success decides whether a back press submits or simply closes the activity.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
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

public class EvaMemoryContainerFragment extends ContainerBaseFragment implements EvaMemoryContainerContract.View {

    public static final  String TAG = "ResponseContainerFragment";
    private static final String CONTAINER_CONFIG = "container_config";
    /**
     * Filled from the arguments bundle under the same key that newInstance writes the config to.
     * initPresenter and showTitleBarFragment both read it.
     */
    @Restore(CONTAINER_CONFIG)
    private EvaMemoryContainerConfig    mContainerConfig;
    /**
     * Taken from ExpCacheManager only after the paper player reports a successful load, so it
     * stays null before that.
     */
    private ProblemContext              mProblemContext;
    private EvaMemoryContainerContract.Presenter mPresenter;
    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * False until ON_PAPER_PLAYER_LOAD_SUCCESS arrives.
     */
    private boolean mPaperPlayerLoadFinish;
    private ExpCoreConfig                mExpCoreConfig;

    /**
     * Stores the config as a Serializable in the fragment arguments, which the framework keeps
     * across recreation.
     */
    public static EvaMemoryContainerFragment newInstance(EvaMemoryContainerConfig responseContainerConfig) {

        return FragmentBuilder.create(new EvaMemoryContainerFragment())
                .putSerializable(CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView runs before initPresenter, so mViewLoadingAndTip is already set if start calls
        // back into setLoadingIndicator or showErrorIndicator.
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new EvaMemoryContainerPresenter(
                this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is assigned only in initPresenter, hence the null check before unsubscribing.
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
     * Uses the activity's fragment manager, so the container ids must exist in the activity's view
     * hierarchy. replace drops whatever fragment already sits there, so a second
     * showPaperPlayerFragment call swaps the player instead of stacking it. commit runs
     * asynchronously.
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

        // Retry calls start on the same presenter instance rather than building a new one.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (null != mPresenter) {
                    mPresenter.start();
                }
            }
        });
    }

    /**
     * The flag is set first, so a back press from here on triggers a manual submit.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo){
        mPaperPlayerLoadFinish = true;
        //试卷加载成功后从缓存中取出ProblemContext
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        // Forwards the StartAnswerInfo unchanged so the title bar can display it.
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed(){
        // After loading, back requests a manual submit, and the activity closes later in
        // onSubmitSuccess. Before loading, it closes at once.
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

}
