/*
 * Shows the user's progress on a course above the inherited smart-exercise button. afterCreate
 * lets the parent read the arguments and wire the button, then finds the stats view and asks the
 * API client for the course's question statistics. A result becomes a done/total/correct line, and
 * a failure becomes a retry hint. Each refresh event reloads the statistics once the view exists.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.model.QuestionStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.functions.Action1;

/**
 * The exercise view on top of a course page (event AddExerciseTopView): how many of the course's
 * questions the user did, answered right and has still to do, and the smart exercise button.
 * RefreshTopView loads the counts again.
 */
public class ExerciseTopFragment extends SmartExerciseBtnFragment {

    private TextView mTvStat;

    public static ExerciseTopFragment newInstance(String courseId, boolean canStartExercise, String unLearnTip) {
        return withArguments(new ExerciseTopFragment(), courseId, canStartExercise, unLearnTip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_top;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mTvStat = (TextView) findViewById(R.id.tv_exercise_stat);
        // Must run after super.afterCreate, which fills the mCourseId that loadStat sends.
        loadStat();
    }

    private void loadStat() {
        ServiceManager.INSTANCE.getApiClient().getUserCourseStat(mCourseId)
                .compose(this.<QuestionStat>applyIoSchedulers())
                .subscribe(new Action1<QuestionStat>() {
                    @Override
                    public void call(QuestionStat stat) {
                        // Done is total minus undone: 20 questions with 5 undone gives 15 done.
                        int done = stat.getQuestionCount() - stat.getUndoCount();
                        mTvStat.setText(getString(R.string.ele_exercise_top_stat, done, stat.getQuestionCount(),
                                stat.getCorrectCount()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mTvStat.setText(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    @Override
    public void onRefreshTopView(MapScriptable params) {
        super.onRefreshTopView(params);
        // mTvStat stays null until afterCreate has run, so an event that arrives earlier loads
        // nothing.
        if (mTvStat != null) {
            loadStat();
        }
    }
}
