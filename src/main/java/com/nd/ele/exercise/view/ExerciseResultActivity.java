/*
 * Shows the result of a tag exercise from a RequestResultParam extra. After the exercise servers
 * are ready, it loads the session's counts from the gateway. Analyse opens the player's analysis
 * of the same session. Restart creates a new session on the same course and tag, opens it in brush
 * mode and closes this page. Analytics are recorded on each of these clicks and on back.
 */
package com.nd.ele.exercise.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.model.ExerciseResult;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.RequestResultParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ExerciseAnalyticsUtil;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.ele.exercise.view.base.BaseExerciseActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import rx.functions.Action1;

/**
 * The result of an exercise on a tag (page result?session_id=&latest_time=&course_id=&tag_type=
 * &tag_value=, opened by the exercise player): the accuracy and counts of the session, the
 * analysis of the tag and another round on it.
 */
public class ExerciseResultActivity extends BaseExerciseActivity {

    public static final String EXTRA_RESULT_PARAM = "request_result_param";

    /**
     * Set in afterCreate; the click handlers and both requests read it without a null check.
     */
    private RequestResultParam mParam;
    private StateViewManager mManager;
    private TextView mTvAccuracy;
    private TextView mTvCount;
    private Button mBtnAnalyse;
    private Button mBtnRestart;

    public static void startActivity(Context context, RequestResultParam param) {
        Intent intent = new Intent(context, ExerciseResultActivity.class);
        intent.putExtra(EXTRA_RESULT_PARAM, param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** afterCreate waits until the component set up the exercise servers. */
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Uses the same ready key as the exercise fragments, so afterCreate waits for the same
        // set-up.
        return new LazyActivityPageDelegate(this, this, BaseFragment.READY_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_activity_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mParam = (RequestResultParam) getIntent().getSerializableExtra(EXTRA_RESULT_PARAM);
        mTvAccuracy = findViewCall(R.id.tv_accuracy);
        mTvCount = findViewCall(R.id.tv_total);
        mBtnAnalyse = findViewCall(R.id.btn_analyse);
        mBtnRestart = findViewCall(R.id.btn_restart);
        mBtnAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the analysis of the session just answered, keeping the course and tag.
                ExerciseAnalyticsUtil.viewanalysisClick(mParam.getCourseId(), mParam.getTagType());
                StartExerciseUtil.startExercise(ExerciseResultActivity.this, new JumpExerciseParam(
                        JumpExerciseParam.TYPE_ANALYSE, mParam.getSessionId(), mParam.getCourseId(),
                        mParam.getTagType(), mParam.getTagValue()));
            }
        });
        mBtnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseAnalyticsUtil.retrainingClick(mParam.getCourseId(), mParam.getTagType());
                restart();
            }
        });
        View content = findViewCall(R.id.ll_result);
        // Retry reruns loadResult, showing the loading view again.
        mManager = StateViewManager.with(content).retry(new RetryListener() {
            @Override
            public void onRetry() {
                loadResult();
            }
        }).build();
        loadResult();
    }

    private void loadResult() {
        mManager.showLoading();
        ServiceManager.INSTANCE.getGatewayClient()
                .getExerciseResult(mParam.getSessionId(), mParam.getLatestTime(), mParam.getCourseId())
                .compose(this.<ExerciseResult>applyIoSchedulers())
                .subscribe(new Action1<ExerciseResult>() {
                    @Override
                    public void call(ExerciseResult result) {
                        int total = result.getTotalQuestion();
                        // Integer percentage, truncated: 7 correct out of 9 gives 700 / 9 = 77. A
                        // total of 0 shows 0 instead of dividing by zero.
                        int accuracy = total == 0 ? 0 : result.getCorrectQuestion() * 100 / total;
                        mTvAccuracy.setText(getString(R.string.ele_exercise_result_accuracy, accuracy));
                        mTvCount.setText(getString(R.string.ele_exercise_result_count, result.getCorrectQuestion(), total));
                        mManager.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandlerUtil.handlerErrorView(throwable, mManager);
                    }
                });
    }

    private void restart() {
        // Disabled while the request is in flight, so repeated taps do not create several
        // sessions.
        mBtnRestart.setEnabled(false);
        // The new session has the same course, tag type and tag value as the finished one.
        ServiceManager.INSTANCE.getApiClient()
                .createSession(ParamConvertUtil.getTagExerciseParam(mParam.getCourseId(), mParam.getTagType(), mParam.getTagValue()))
                .compose(this.<ExerciseSession>applyIoSchedulers())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession session) {
                        mBtnRestart.setEnabled(true);
                        // The fresh session opens in brush mode, the player page for a tagged
                        // exercise.
                        StartExerciseUtil.startExercise(ExerciseResultActivity.this, new JumpExerciseParam(
                                JumpExerciseParam.TYPE_BRUSH, session.getSessionId(), mParam.getCourseId(),
                                mParam.getTagType(), mParam.getTagValue()));
                        // Closing this page means back from the player does not return to the old
                        // result.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Re-enabled on failure so the user can try again after the toast.
                        mBtnRestart.setEnabled(true);
                        ToastUtil.showShort(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // mParam may still be null if back is pressed before afterCreate ran, so the course and
        // tag are sent as null then.
        ExerciseAnalyticsUtil.returnClick(mParam == null ? null : mParam.getCourseId(),
                mParam == null ? null : mParam.getTagType());
        super.onBackPressed();
    }
}
