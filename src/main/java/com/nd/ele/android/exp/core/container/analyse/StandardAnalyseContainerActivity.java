/*
 * Hosts the analysis screen: it looks up a StandardAnalyseContainerConfig by session id, then
 * hands it to a presenter that shows a loading view, a title bar fragment and a paper player
 * fragment. The rest of the flow runs through named EventBus events. A load success event hides
 * the loading view, may open the answer card once, and posts the title bar event with the located
 * question position. A load error shows a failure view whose retry restarts the presenter, and
 * both the back key and the back-press event finish the activity.
 */
package com.nd.ele.android.exp.core.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.key.ExpBundleKeys;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自学（标准）
 */
public final class StandardAnalyseContainerActivity extends BaseCoreCompatActivity implements StandardAnalyseContainerContract.View {

    public static final String TAG = "StandardAnalyseContainerActivity";

    private StandardAnalyseContainerContract.Presenter mPresenter;
    private LoadingAndTipView mViewLoadingAndTip;
    private StandardAnalyseContainerConfig mContainerConfig;
    private ExpCoreConfig mExpCoreConfig;
    private boolean mIsFirstLoad = true;

    public StandardAnalyseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the config in ExpConfigManager and passes only its session id in the Intent, so
     * afterCreate must find it there again; a null config is logged and no activity starts.
     * ConsumeUtils.iStart runs before the null check, and the matching iEnd runs on paper player
     * success or error.
     */
    public static void launch(Context context, StandardAnalyseContainerConfig analyseContainerConfig) {
        ConsumeUtils.iStart("core_analyse");
        if (analyseContainerConfig == null) {
            ExpLog.e("PeriodAnalyseContainerActivity#launch()", "analyseContainerConfig is null.");
        } else {
            ExpConfigManager.getInstance().setAnalyseConfig(analyseContainerConfig);
            Intent intent = new Intent(context, StandardAnalyseContainerActivity.class);
            intent.putExtra(ExpBundleKeys.SESSION_ID, analyseContainerConfig.getSessionId());
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // When no config comes back for this session id, a failure message is shown and the
        // activity finishes, so mPresenter stays null; onStop checks for that.
        String sessionId = getIntent().getStringExtra(ExpBundleKeys.SESSION_ID);
        mContainerConfig = ExpConfigManager.getInstance().getAnalyseConfig(sessionId);
        if (mContainerConfig == null) {
            showMessage(R.string.ele_exp_core_load_quiz_fail);
            finish();
        } else {
            initView();
            initPresenter();
        }
    }

    private void initView() {

        // Must run before the presenter starts, since start calls setLoadingIndicator, which uses
        // this view.
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new StandardAnalyseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Clears the presenter's subscriptions whenever the activity stops; the null check
            // covers the case where afterCreate finished early.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showTitleBarFragment() {
        Fragment fragment = new AnalyseTitleBarFragment();
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Kept so the load success handler can find the question to locate.
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out whatever fragment is already in the container, so calling start again
        // on retry puts in fresh fragments rather than stacking them.
        ft.replace(containerViewId, fragment);
        ft.commit();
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
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                // Retry calls start again, which shows loading and replaces both fragments.
                mPresenter.start();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //-- 如果点击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also runs when another component posts the back-press event, so both paths close the screen
     * the same way.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void handleBackPressed() {
        finish();
    }

    @SuppressWarnings("unused")
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess() {

        // Pairs with the iStart call in launch.
        ConsumeUtils.iEnd("core_analyse");
        // mIsFirstLoad limits the answer card to the first successful load; later successes in the
        // same activity, such as after a retry, skip it.
        if (mIsFirstLoad) {
            if (mContainerConfig.isShowAnswerCard()) {
                AnswerCardDialogFragment.showDialog(getSupportFragmentManager(), 0, false);
            }
        }
        setLoadingIndicator(false);
        mIsFirstLoad = false;

        // Uses mExpCoreConfig set in showPaperPlayerFragment, so this event must arrive after that
        // fragment was shown.
        EventBus.postEvent("ele.exp.core.ON_SHOW_ANALYSE_TITLE_BAR", ExpPaperManager.findLocationPosition(mExpCoreConfig.getLocationQuestionId()));
    }

    @SuppressWarnings("unused")
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        ConsumeUtils.iEnd("core_analyse");
        // A null entry passes a null throwable to the failure view.
        Throwable throwable = null;
        if (errorEntry != null) {
            throwable = errorEntry.getThrowable();
        }
        showErrorIndicator(throwable);
    }
}
