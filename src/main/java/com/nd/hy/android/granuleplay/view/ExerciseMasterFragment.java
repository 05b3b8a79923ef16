/*
 * Lets the user answer one question. afterCreate takes the host activity, finds the header and
 * container views, sets the header to close the activity and show the title, then builds an
 * ExerciseMasterContainer and loads a Question carrying only the id with a portrait, mobile
 * Config. initHeaderView must run after initView, since it uses the header view that initView
 * finds.
 */
package com.nd.hy.android.granuleplay.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.granuleplay.base.BaseFragment;
import com.nd.hy.android.granuleplay.view.widgt.SimpleHeader;
import com.nd.sdp.courseware.exercisemaster.ExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;

/**
 * 题目作答
 */
public class ExerciseMasterFragment extends BaseFragment {
    @Restore("qId")
    private String qId;
    @Restore("qTitle")
    private String qTitle;
    private SimpleHeader mHeader;//公用顶部标题栏
    private ExerciseMasterContainer exerciseMasterContainer;
    private Question question;
    private Config config;
    private RelativeLayout mRlExerciseContainer;
    /**
     * Kept from afterCreate so the header's click handler can finish the activity later.
     */
    private FragmentActivity mFragmentActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_granuleplay_exercise_master_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFragmentActivity = getActivity();
        initView();
        initHeaderView();
        exerciseMasterContainer = new ExerciseMasterContainer(mFragmentActivity, mRlExerciseContainer);
        question = new Question();
        // Only questionId is set; the container is given nothing else about the question.
        question.questionId = qId;
        config = new Config();
        config.orientation = "portrait";
        config.isMobile = true;
        // Extra JSON passed through the config as a fixed string.
        config.duplicateData = "{\"appCode\":\"edu_market\"}";
        exerciseMasterContainer.loadQuestion(question, config);
    }

    private void initView() {
        mHeader = (SimpleHeader) findViewCall(R.id.sh_exercise);
        mRlExerciseContainer = (RelativeLayout) findViewCall(R.id.rl_exercise_container);
    }

    public static ExerciseMasterFragment newInstance() {
        ExerciseMasterFragment fragment = new ExerciseMasterFragment();
        return fragment;
    }

    /**
     * 初始化Header 部分 view
     */
    private void initHeaderView() {
        // The left view is given null content and only a click handler that finishes the host
        // activity.
        mHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.finish();
            }
        });
        mHeader.setCenterText(qTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
