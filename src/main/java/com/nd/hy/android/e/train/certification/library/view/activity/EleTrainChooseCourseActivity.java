/*
 * Loads the train's courses and the user's selected courses together, marks the selected ones and
 * hands the list to the adapter. The adapter reports the picked hours back through the listener
 * methods, and the save button sends the ids of the chosen optional courses. Both loads run on the
 * io scheduler and are joined with zip, and a failure of either shows its message. save reads the
 * selection flags from mCourses, which is the same list given to the adapter.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleTrainSelectCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The choice of a train's optional courses (intent extra TRAIN_INFO, the train): the train's courses with the
 * required ones fixed and the user's chosen ones ticked; the hours picked against the hours the train asks for;
 * saving sends the chosen optional courses to the train server.
 */
public class EleTrainChooseCourseActivity extends BaseActivity implements EleTrainSelectCourseAdapter.OnCourseApplyItemClickListener {

    private TrainInfoIntro mTrainInfo;
    private EleTrainSelectCourseAdapter mAdapter;
    private TextView mTvPicked;
    /**
     * Starts empty, so a save before the courses load sends an empty list.
     */
    private List<TrainCourse> mCourses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_activity_choose_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The TRAIN_INFO extra must be present: its id keys every request, and its demanded
        // optional hours fill the picked line.
        mTrainInfo = (TrainInfoIntro) getIntent().getSerializableExtra("TRAIN_INFO");
        mTvPicked = findView(R.id.tv_ele_etc_choose_course_picked);
        RecyclerView list = findView(R.id.rv_ele_etc_choose_course);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EleTrainSelectCourseAdapter(this);
        mAdapter.setItemClickListener(this);
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_ele_etc_choose_course_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // zip pairs the first answer of each request, so neither list reaches the screen until
        // both requests have answered.
        Observable.zip(getDataLayer().getmTrainCertificationService().getTrainInfoCourses(mTrainInfo.getId()),
                getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainInfo.getId()),
                new Func2<List<TrainCourse>, List<TrainCourse>, List<TrainCourse>>() {
                    @Override
                    public List<TrainCourse> call(List<TrainCourse> courses, List<TrainCourse> selected) {
                        // Each course is compared with every selected course by course id, and a
                        // course without an id is never marked. For 10 courses and 3 selected ones
                        // that is 30 checks.
                        for (TrainCourse course : courses) {
                            for (TrainCourse chosen : selected) {
                                if (course.getCourseId() != null && course.getCourseId().equals(chosen.getCourseId())) {
                                    course.setSelected(true);
                                }
                            }
                        }
                        return courses;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> courses) {
                        // Kept so that save reads the selection flags from the same list that was
                        // given to the adapter.
                        mCourses = courses;
                        mAdapter.setData(courses);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Sends only optional courses that are selected; required courses are left out even when
     * selected. With A required and selected, B optional and selected, and C optional and not
     * selected, only B's id is sent.
     */
    private void save() {
        List<String> courseIds = new ArrayList<>();
        for (TrainCourse course : mCourses) {
            if (!course.isRequire() && course.isSelected()) {
                courseIds.add(course.getCourseId());
            }
        }
        getDataLayer().getmTrainCertificationService().setTrainSelectedCourses(mTrainInfo.getId(), courseIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The page closes only once the server accepts the list. On failure it
                        // stays open with the message, so the user can try again.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * The count, all-pick and warning reports are ignored; only the picked hours change the
     * screen.
     */
    @Override
    public void onPickedCountChanged(int count) {
    }

    @Override
    public void onPickedHourChanged(double hour) {
        // Both hours pass through TextUtil.formatDecimal before going into the string resource,
        // the picked hours first and the train's demanded optional hours second.
        mTvPicked.setText(getString(R.string.ele_etc_choose_course_picked_hour, TextUtil.formatDecimal(hour),
                TextUtil.formatDecimal(mTrainInfo.getDemandOptionHour())));
    }

    @Override
    public void onAllPick(boolean isAllPick) {
    }

    @Override
    public void onWarn(boolean isWarn) {
    }
}
