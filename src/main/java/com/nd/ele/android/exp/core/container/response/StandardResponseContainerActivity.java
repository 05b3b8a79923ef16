/*
 * Hosts one answering session: launch stores the config in ExpConfigManager under its session id
 * and starts the activity with only that id, and afterCreate reads the config back, fills the
 * prepare cache, binds the loading view, starts a presenter and shows the title bar. The presenter
 * drives the page through the View callbacks: it can show the paper player fragment, toggle
 * loading and show errors. Methods marked @ReceiveEvents react to bus events for player load
 * success or failure, back press, submit success and exit. mPaperPlayerLoadSuccess decides whether
 * back closes the page at once or goes through submit or the exit dialog.
 */
package com.nd.ele.android.exp.core.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.helper.ExpSdpEventHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.exit.ExitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 作答容器页Activity
 * <p>
 * Activity不负责任何具体的业务逻辑
 * 具体的业务将复杂分配给其他类
 * 负责初始化：1.Presenter; 2.Fragment; 3.事件订阅
 */
public final class StandardResponseContainerActivity extends BaseCoreCompatActivity implements StandardResponseContainerContract.View {

    /**
     * Log tag for every ExpLog call in this class.
     */
    public static final String TAG = "StandardResponseContainerActivity";
    private LoadingAndTipView mViewLoadingAndTip;

    private ProblemContext mProblemContext;
    private StandardResponseContainerContract.Presenter mPresenter;
    private StandardResponseContainerConfig mContainerConfig;
    private ExpCoreConfig mExpCoreConfig;
    /**
     * Stays false until the load-success event arrives, and until then the back key just finishes
     * the activity.
     */
    private boolean mPaperPlayerLoadSuccess;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and only the reference to Hack
     * remains.
     */
    public StandardResponseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The timing marks start before the null check, so they begin even when launch returns early
     * without starting anything.
     */
    public static void launch(Context context, StandardResponseContainerConfig responseContainerConfig) {
        ConsumeUtils.iStart("core_response");
        ConsumeUtils.iStart("core_response_on_create");
        if (responseContainerConfig == null) {
            ExpLog.e(TAG, "launch():responseContainerConfig is null.");
            return;
        }

        // The config itself is not put in the intent. ExpConfigManager holds it and only the
        // session id travels, so afterCreate can look it up. Storing it before startActivity lets
        // that lookup find it.
        ExpConfigManager.getInstance().setResponseConfig(responseContainerConfig);
        Intent intent = new Intent(context, StandardResponseContainerActivity.class);
        intent.putExtra("SESSION_ID", responseContainerConfig.getSessionId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String sessionId = getIntent().getStringExtra("SESSION_ID");
        mContainerConfig = ExpConfigManager.getInstance().getResponseConfig(sessionId);
        // When the manager returns null for this session id, the load-failure message is shown and
        // the activity finishes before any view, presenter or fragment is set up.
        if (mContainerConfig == null) {
            showMessage(R.string.ele_exp_core_load_quiz_fail);
            finish();
            return ;
        }
        // initView runs before initPresenter so that mViewLoadingAndTip is assigned before the
        // presenter can call setLoadingIndicator or showErrorIndicator, which both use it.
        initPrepareCache();
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new StandardResponseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    /**
     * Caches both prepare objects even when they are null. The log picks one mode, with prepare
     * taking precedence: if both are set it logs goPrepareResponse, and if neither is set it logs
     * goStandardResponse.
     */
    private void initPrepareCache() {
        PrepareDataCache.init();
        PrepareDataCache.getInstance().setPrepare(mContainerConfig.getPrepare());
        PrepareDataCache.getInstance().setContinuePrepare(mContainerConfig.getContinuePrepare());

        if (mContainerConfig.getPrepare() != null) {
            ExpLog.iLocal(TAG, "action=goPrepareResponse");
        } else if (mContainerConfig.getContinuePrepare() != null) {
            ExpLog.iLocal(TAG, "action=goContinuePrepareResponse");
        } else {
            ExpLog.iLocal(TAG, "action=goStandardResponse");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null when afterCreate finished early on a missing config.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
        PrepareDataCache.destroy();
    }

    private void showTitleBarFragment() {
        Fragment titleBarFragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .build());
        addFragment(titleBarFragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Kept so that the exit dialog opened from the back key receives the same core config.
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace, not add, so a second call for the same container swaps the fragment out. commit
        // schedules the transaction rather than running it at once.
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
        // The retry listener calls mPresenter.start() again, repeating the whole load.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                mPresenter.start();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is always consumed (returns true) and routed to handleBackPressed, and other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 附加功能：退出 {@link ExitDialogFragment }
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void handleBackPressed() {
        // Also runs on the ON_BACK_PRESS bus event. Before the player has loaded, back just closes
        // the page. After that, the config chooses between posting a manual submit and showing the
        // exit dialog with the stored core config and the exit text.
        if (mPaperPlayerLoadSuccess) {
            if (mContainerConfig.isPressBackIsSubmit()) {
                ExpExtraEventProvider.postManualSubmit();
            } else {
                ExitDialogFragment.showDialog(getSupportFragmentManager(), mExpCoreConfig
                        , mContainerConfig.getExitDialogContent());
            }
        } else {
            finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Closes the "core_response" timing mark opened in launch.
        ConsumeUtils.iEnd("core_response");
        mPaperPlayerLoadSuccess = true;
        // The problem context is taken from ExpCacheManager at this point, once the player reports
        // it has loaded.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);

        //显示标题栏及题目计时
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
        // The title bar is shown in every case with the same StartAnswerInfo, but the timer event
        // is posted only when the config asks for it.
        if (mContainerConfig.isTitleShowTimer()) {
            EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        Throwable throwable = null;
        // A null entry still shows the failure view, just with a null throwable.
        if (errorEntry != null) {
            throwable = errorEntry.getThrowable();
        }
        showErrorIndicator(throwable);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // The result page and the sdp event are each skipped when their config string is null or
        // empty, since TextUtils.isEmpty treats both alike. The activity finishes in every case.
        if (!TextUtils.isEmpty(mContainerConfig.getResultCmp())) {
            ExpGoPageHelper.goResult(this, mContainerConfig.getResultCmp(), userPaperAnswer);
        }

        if (!TextUtils.isEmpty(mContainerConfig.getSubmitPaperSuccessSdpEvent())) {
            ExpSdpEventHelper.sendSubmitSuccess(this,
                    mContainerConfig.getSubmitPaperSuccessSdpEvent(),
                    mContainerConfig.getSessionId());
        }
        finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_EXIT")
    private void onExit() {
        // The exit event is sent only when an event type is configured, and the activity finishes
        // regardless.
        if (!TextUtils.isEmpty(mContainerConfig.getExitSdpEvent())) {
            ExpSdpEventHelper.sendExit(this,
                    mContainerConfig.getExitSdpEvent(),
                    mContainerConfig.getSessionId());
        }
        finish();
    }
}
