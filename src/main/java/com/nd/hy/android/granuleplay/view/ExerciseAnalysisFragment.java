/*
 * Shows the analysis of one question. It reads the JSON saved under the question id in the
 * ele_res_distribute_sp preferences, decides whether the analysis parts are filtered, serializes
 * the result again and hands it to an ExerciseWeaverContainer. afterCreate sets up the preferences
 * and builds the container once; onHiddenChanged reruns the same steps through reload when the
 * fragment becomes visible again, so reload depends on afterCreate having run first.
 */
package com.nd.hy.android.granuleplay.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.granuleplay.base.BaseFragment;
import com.nd.hy.android.granuleplay.module.WeaverAnalysisQuestionData;
import com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目解析
 */
public class ExerciseAnalysisFragment extends BaseFragment  {
    public static final  String ANSWER_STATE = "answerState";
    public static final String NO_ANSWER = "NO_ANSWER";
    public static final String COMPLETE = "COMPLETE";
    @Restore("qId")
    private String qId;
    @Restore("qTitle")
    private String qTitle;
    private RelativeLayout mRlExerciseContainer;
    private SharedPreferences sharedPreferences;
    private String mAnalysisJsonData;
    private ExerciseWeaverContainer mExerciseWeaverContainer;
    /**
     * Filter codes sent with the analysis, or null once the saved answer shows the user has
     * answered.
     */
    private List<String> partials = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_granuleplay_exercise_analysis_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        sharedPreferences = getActivity().getSharedPreferences("ele_res_distribute_sp", Context.MODE_PRIVATE);
        mAnalysisJsonData = sharedPreferences.getString(qId, "");
        WeaverAnalysisQuestionData analysis = new WeaverAnalysisQuestionData();
        Gson gson = new Gson();
        // With nothing saved, only the question id is set, so the check below treats the question
        // as unanswered.
        if (TextUtils.isEmpty(mAnalysisJsonData)) {
            analysis.questionId = qId;
        } else {
            analysis = gson.fromJson(mAnalysisJsonData, WeaverAnalysisQuestionData.class);
        }

        if (analysis.userAnswer == null) {
            partials = getPartials();
        } else {
           // Gson parses an untyped JSON object as a LinkedTreeMap, which this cast relies on.
           LinkedTreeMap<String,String> userAnswer = (LinkedTreeMap) analysis.userAnswer;
            if (userAnswer == null || userAnswer.isEmpty()) {
                partials = getPartials();
            }else{
                // Example: an answerState of "no_answer" matches NO_ANSWER ignoring case and gets
                // the filter codes, while "COMPLETE" gives null.
                if (userAnswer.containsKey(ANSWER_STATE) && NO_ANSWER.equalsIgnoreCase(userAnswer.get(ANSWER_STATE))){
                    partials = getPartials();
                }else {
                    partials = null;
                }
            }
        }

        // Any partials already in the saved JSON are replaced; by default Gson leaves a null list
        // out of the output.
        analysis.partials = partials;
        mAnalysisJsonData = gson.toJson(analysis);

        mExerciseWeaverContainer = new ExerciseWeaverContainer(getActivity(), mRlExerciseContainer);
        mExerciseWeaverContainer.loadAnalysis(mAnalysisJsonData);
    }

    /**
     * Returns a new list holding the codes of the ele_res_granule_analysis_filter_code array, in
     * resource order.
     */
    private List<String> getPartials(){
        List<String> result = new ArrayList<>();
        String[] filterCode = getResources().getStringArray(R.array.ele_res_granule_analysis_filter_code);
        for (String code:filterCode){
            result.add(code);
        }

        return result;
    }
    private void initView() {
        mRlExerciseContainer = (RelativeLayout) findViewCall(R.id.ll_exercise_container);
    }

    public static ExerciseAnalysisFragment newInstance() {
        ExerciseAnalysisFragment fragment = new ExerciseAnalysisFragment();
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden){
            reload();
        }

    }

    /**
     * Rereads the preferences so an answer saved while hidden is shown, and reuses the container
     * built in afterCreate.
     */
    private void reload() {
        mAnalysisJsonData = sharedPreferences.getString(qId, "");
        WeaverAnalysisQuestionData analysis = new WeaverAnalysisQuestionData();
        Gson gson = new Gson();
        if (TextUtils.isEmpty(mAnalysisJsonData)) {
            analysis.questionId = qId;
        } else {
            analysis = gson.fromJson(mAnalysisJsonData, WeaverAnalysisQuestionData.class);
        }

        if (analysis.userAnswer == null) {
            partials = getPartials();
        } else {
           LinkedTreeMap<String,String> userAnswer = (LinkedTreeMap) analysis.userAnswer;
            if (userAnswer == null || userAnswer.isEmpty()) {
                partials = getPartials();
            }else{
                if (userAnswer.containsKey(ANSWER_STATE) && NO_ANSWER.equalsIgnoreCase(userAnswer.get(ANSWER_STATE))){
                    partials = getPartials();
                }else {
                    partials = null;
                }
            }
        }

        analysis.partials = partials;
        mAnalysisJsonData = gson.toJson(analysis);

        mExerciseWeaverContainer.loadAnalysis(mAnalysisJsonData);
    }
}
