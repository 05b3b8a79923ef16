/*
 * Receives a StartExerciseParam through its intent, shows its title and waits for a tap on the
 * start button. The tap creates a session for the param's course, tag type and tag value through
 * the API client, with a progress bar shown and the button disabled meanwhile. On success it opens
 * the player in brush mode on the new session and closes itself. On failure it restores the button
 * and toasts a retry hint.
 */
package com.nd.ele.exercise.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.ele.exercise.view.base.BaseExerciseActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import rx.functions.Action1;

/**
 * Starts an exercise on a tag of a course (page tag?course_id=&title=&tag_type=&tag_value=): the
 * title, and a button that creates the session on the tag's questions and opens the exercise
 * player on it.
 */
public class StartExerciseActivity extends BaseExerciseActivity {

    /**
     * startActivity stores the serializable param under this key, and afterCreate reads it back
     * from the same key.
     */
    public static final String EXTRA_START_PARAM = "start_exercise_param";

    private StartExerciseParam mParam;
    private Button mBtnStart;
    private ProgressBar mPbLoading;

    public static void startActivity(Context context, StartExerciseParam param) {
        Intent intent = new Intent(context, StartExerciseActivity.class);
        intent.putExtra(EXTRA_START_PARAM, param);
        // A context that is not an activity, such as the application context, needs a new task to
        // start an activity in; an activity context keeps its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** afterCreate waits until the component set up the exercise servers. */
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, BaseFragment.READY_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_activity_start;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Requires the param put in by startActivity, because the title and the session call use
        // it without a null check.
        mParam = (StartExerciseParam) getIntent().getSerializableExtra(EXTRA_START_PARAM);
        TextView tvTitle = findViewCall(R.id.tv_title);
        tvTitle.setText(mParam.getTitle());
        mPbLoading = findViewCall(R.id.pb_loading);
        mBtnStart = findViewCall(R.id.btn_start_exercise);
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession();
            }
        });
    }

    private void createSession() {
        // Showing the spinner and disabling the button keeps a second tap from starting a second
        // request; both callbacks undo this.
        mBtnStart.setEnabled(false);
        mPbLoading.setVisibility(View.VISIBLE);
        ServiceManager.INSTANCE.getApiClient()
                .createSession(ParamConvertUtil.getTagExerciseParam(mParam.getCourseId(), mParam.getTagType(), mParam.getTagValue()))
                .compose(this.<ExerciseSession>applyIoSchedulers())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession session) {
                        mPbLoading.setVisibility(View.GONE);
                        mBtnStart.setEnabled(true);
                        // The tag type and tag value go to the player as well as the session id
                        // and course id.
                        StartExerciseUtil.startExercise(StartExerciseActivity.this, new JumpExerciseParam(
                                JumpExerciseParam.TYPE_BRUSH, session.getSessionId(), mParam.getCourseId(),
                                mParam.getTagType(), mParam.getTagValue()));
                        // finish takes this start page off the back stack, so going back from the
                        // player does not return here.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPbLoading.setVisibility(View.GONE);
                        mBtnStart.setEnabled(true);
                        // The page stays open on failure so the user can tap start again.
                        ToastUtil.showShort(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }
}
