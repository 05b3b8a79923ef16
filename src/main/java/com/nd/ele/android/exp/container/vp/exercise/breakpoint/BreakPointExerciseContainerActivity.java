/*
 * Hosts a breakpoint exercise session. It shows a loading view and a title bar, fires a
 * create-session app event, and waits for the session result event. Only then does it build a
 * presenter that puts the paper player fragment on screen. Events from the paper player (load
 * success or error, back press, submit success) and the app's exercise result event arrive through
 * @ReceiveEvents handlers, which decide whether to finish, submit or show
 * FinishConfirmDialogFragment. The container config is replaced once a session id arrives, and the
 * player's load-success event sets the flag and problem context that back handling relies on.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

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
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.util.SdpEventMapUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 断点专项练习容器
 */

public class BreakPointExerciseContainerActivity extends ContainerBaseCompatActivity implements BreakPointExerciseContainerContract.View {
    public static final String TAG = "ResponseContainerFragment";


    private static final String CONTAINER_CONFIG = "container_config";

    /**
     * Filled back under the same key that launch writes into the intent extras, then replaced in
     * handleStartExercise once a session id arrives.
     */
    @Restore(CONTAINER_CONFIG)
    private BreakPointExerciseContainerConfig mContainerConfig;
    private ExpCoreConfig mExpCoreConfig;
    private LoadingAndTipView mViewLoadingAndTip;
    private BreakPointExerciseContainerContract.Presenter mPresenter;
    /**
     * Set only by onPaperPlayerLoadSuccess; until then the back key simply finishes, and
     * mProblemContext stays null.
     */
    private boolean mPaperPlayerLoadSuccess;
    private ProblemContext mProblemContext;

    /**
     * 跳转到断点专项练习容器
     *
     * @param from                    来自哪里
     * @param brushContainerConfig 容器的参数
     */
    public static void launch(Context from, BreakPointExerciseContainerConfig brushContainerConfig) {
        // A null config starts nothing and is only logged.
        if (brushContainerConfig == null) {
            ExpLog.e("StandardBrushContainerActivity#launch()", "brushContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(from, BreakPointExerciseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, brushContainerConfig);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because initContainer shows the loading view through
        // mViewLoadingAndTip.
        initView();
        initContainer();
    }

    private void initContainer() {
        // The title bar first appears with no back-button text, using the session id from the
        // launch config; showTitleAndPaper later replaces it with the finish text.
        setLoadingIndicator(true);
        // The outcome of the session event arrives as
        // businesscourse_breakpoint_exercise_session_result, handled by handleStartExercise; the
        // retry button of the failure view also re-enters here.
        showTitleBarFragment(null);
        //启动会话
        AppFactory.instance().getIApfEvent().triggerEventSync(this, "businesscourse_breakpoint_exercise_create_session", null);
    }

    /**
     * 显示题干和标题栏
     */
    private void showTitleAndPaper() {
        // The presenter is built only here, after handleStartExercise has swapped in the config
        // carrying the new session id, so the player receives that id.
        initPresenter();
        mPresenter.start();
        showTitleBarFragment(getString(R.string.ele_exp_cnt_exercise_finish));
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new BreakPointExerciseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mContainerConfig, SchedulerProvider.getInstance());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter exists only after a successful session result, hence the null check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * 显示标题栏
     */
    private void showTitleBarFragment(String backBtnText) {
        Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setBackBtnText(backBtnText)
                .build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out whatever the container holds, so the second title bar or a second
        // player replaces the first instead of stacking.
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
    public void showErrorIndicator(Throwable error) {
        mViewLoadingAndTip.showFail(error, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts from session creation rather than from the presenter, so a failed
                // player load also asks for a new session.
                initContainer();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPressed();
                // Returning true consumes the back key, so the default finish does not run and
                // handleBackPressed decides instead.
                isKeyDown = true;
                break;
            default:
                isKeyDown = super.onKeyDown(keyCode, event);
        }

        return isKeyDown;
    }

    /**
     * 接受开始练习事件
     *
     * @param sdpMsg sdp事件结果
     */
    @ReceiveEvents(name = "businesscourse_breakpoint_exercise_session_result")
    private void handleStartExercise(final MapScriptable sdpMsg) {
        boolean isSuccess = SdpEventMapUtils.readBoolean(sdpMsg, "is_success");
        if (isSuccess) {
            // Rebuilds the config with the session id from the event and the last-time-passed flag
            // of the previous config, before the presenter reads it.
            mContainerConfig = new BreakPointExerciseContainerConfig.Builder()
                    .setSessionId(SdpEventMapUtils.readString(sdpMsg, "session_id"))
                    .setLastTimePassed(mContainerConfig.isLastTimePassed())
                    .build();
            showTitleAndPaper();
        } else {
            String errorMessage = SdpEventMapUtils.readString(sdpMsg, "error_message");
            // A missing error_message falls back to the generic unknown-error string.
            if (errorMessage == null) {
                errorMessage = getString(R.string.ele_exp_data_unknown_error);
            }
            showErrorIndicator(new ExpBizException(errorMessage));
        }
    }

    /**
     * 处理返回事件
     *
     * @param sdpMsg mapScriptable
     */
    @ReceiveEvents(name = "businesscourse_breakpoint_exercise_result")
    private void handleBreakPointExerciseResult(final MapScriptable sdpMsg) {
        // No payload simply closes the container.
        if (sdpMsg == null) {
            finish();
            return;
        }
        int result = SdpEventMapUtils.readInteger(sdpMsg, "result");
        String message = SdpEventMapUtils.readString(sdpMsg, "message");
        ExpLog.d(TAG, "result = " + result + "; message = " + message);
        // LAST_TIME_PASS (1) and PASSED (4) close the page; any other value, such as UN_FINISH (2)
        // or FAILURE (3), opens the confirm dialog with the event's message and that result code.
        switch (result) {
            case BreakPointExerciseResult.LAST_TIME_PASS:
            case BreakPointExerciseResult.PASSED:
                finish();
                break;
            default:
                FinishConfirmDialogFragment.showDialog(getSupportFragmentManager(), message, result);
                break;
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void handleBackPressed() {
        // Before the player has loaded there is nothing to submit, so back just finishes.
        if (mPaperPlayerLoadSuccess) {
            //上次未通过且还有未作答的题目时弹出确认框，否则直接提交
            if (!mContainerConfig.isLastTimePassed()
                    && UserAnswerHelper.getPaperUndoCount(mProblemContext) > 0) {
                // Example: last time not passed and 3 questions undone opens this dialog; with 0
                // undone, or when last time was passed, the paper is submitted without a prompt.
                FinishConfirmDialogFragment.showDialog(getSupportFragmentManager(), null, BreakPointExerciseResult.UN_FINISH);
            } else {
                ExpExtraEventProvider.postNoConfirmSubmit();
            }
        } else {
            finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadSuccess = true;
        // Caches the problem context that handleBackPressed reads for the undo count, then hides
        // loading and forwards the start info to the title bar event.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        // A null entry yields a null throwable, which is still passed to the failure view together
        // with its retry action.
        Throwable throwable = null;
        if (errorEntry != null) {
            throwable = errorEntry.getThrowable();
        }
        showErrorIndicator(throwable);
    }

    /**
     * 接收提交成功的信息
     *
     * @param userPaperAnswer 当前试卷的答题记录实体
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // A learner who passed last time leaves right after submitting; otherwise the finish event
        // carries the latest answer time, and a null answer triggers nothing.
        if (mContainerConfig.isLastTimePassed()) {
            finish();
        } else if (userPaperAnswer != null) {
            MapScriptable eventMap = new MapScriptable<>();
            eventMap.put("user_latest_answer_time", userPaperAnswer.getFinialLatestAnswerTimeStr());
            AppFactory.instance().getIApfEvent().triggerEvent(this, "businesscourse_breakpoint_exercise_finish", eventMap);
        }
    }
}
