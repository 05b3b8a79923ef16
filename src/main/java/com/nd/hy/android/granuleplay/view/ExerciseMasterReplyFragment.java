/*
 * Hosts the exercise-master question player in a container view and turns a submit request into a
 * stored answer plus a page switch. afterCreate loads the question identified by qId with a
 * portrait mobile Config and registers this fragment as the player's listener. An
 * EVENTS_SUBMIT_ANSWER event sets mIsGettingAnswer and asks the container for the current answer,
 * which comes back through onGetAnswerResult. That callback writes userAnswer as JSON into the
 * "ele_res_distribute_sp" preferences under qId. It then either shows a tip dialog or posts
 * EVENTS_SWITCH_ANALYSIS. An answer-state listener keyed by the question id is registered in
 * afterCreate and unregistered in onDestroy.
 */
package com.nd.hy.android.granuleplay.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.granuleplay.base.BaseFragment;
import com.nd.hy.android.granuleplay.module.WeaverAnalysisQuestionData;
import com.nd.hy.android.granuleplay.util.ViewUtil;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.ExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.answer.AnswerState;
import com.nd.sdp.courseware.exercisemaster.answer.AnswerStateListener;
import com.nd.sdp.courseware.exercisemaster.answer.AnswerStateManager;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 题目回答页
 */
public class ExerciseMasterReplyFragment extends BaseFragment implements IExerciseMasterListener {

    private static final String TAG = "ExerciseMasterReplyFragment";
    private RelativeLayout mRlExerciseContainer;
    @Restore("qId")
    private String qId;
    @Restore("qTitle")
    private String qTitle;
    private SharedPreferences sharedPreferences;
    private ExerciseMasterContainer exerciseMasterContainer;
    private FragmentActivity mFragmentActivity;
    /**
     * True only while a submit-triggered answer request is outstanding; onSubmit sets it and
     * onGetAnswerResult clears it.
     */
    private boolean mIsGettingAnswer = false;
    /**
     * Kept in fields so reloadQuestions can load the same question object with the same config
     * again.
     */
    private Question question;
    private Config config;
    private SharedPreferences.Editor editor;
    public static final String COMPLETE = "COMPLETE";
    public static final String NO_ANSWER = "NO_ANSWER";
    public static final String NO_COMPLETE = "NO_COMPLETE";
    /**
     * Key inside the userAnswer map whose value is compared, case-insensitively, with NO_ANSWER or
     * NO_COMPLETE.
     */
    public static final String ANSWER_STATE = "answerState";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_granuleplay_exercise_reply_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The activity is kept because saveAnswer opens the shared preferences through it.
        mFragmentActivity = getActivity();
        initView();
        exerciseMasterContainer = new
                ExerciseMasterContainer(mFragmentActivity, mRlExerciseContainer);
        question = new Question();
        question.questionId = qId;
        // Must follow the questionId assignment, because registerAnswerListener skips registration
        // when the id is empty.
        registerAnswerListener(true);
        config = new Config();
        config.orientation = "portrait";
        config.isMobile = true;
        exerciseMasterContainer.loadQuestion(question, config);
        exerciseMasterContainer.setExerciseMasterListener(this);
        // Asks for the current answer once on creation without setting mIsGettingAnswer; the
        // result still arrives through onGetAnswerResult and is ignored there.
        exerciseMasterContainer.getCurrentAnswerData();
    }

    private void initView() {
        mRlExerciseContainer = findViewCall(R.id.ll_exercise_container);
    }

    public static ExerciseMasterReplyFragment newInstance() {
        ExerciseMasterReplyFragment fragment = new ExerciseMasterReplyFragment();
        return fragment;
    }

    @Override
    public Answer getAnswer(String answerInJson) {
        return null;
    }

    /**
     * 获取答案的结果
     *
     * @param answer 当前答案
     */
    @Override
    public void onGetAnswerResult(Answer answer) {
        // Results not requested by a submit are ignored. Otherwise the flag is cleared before any
        // other check, so a later submit can request the answer again even when this
        // result is null or shows a tip.
        if (!mIsGettingAnswer) {
            return;
        }
        mIsGettingAnswer = false;
        if (answer == null) {
            showTipDialog(getString(R.string.el_res_granule_submit_tip_content));
            return;
        }

        // userAnswer must be a LinkedHashMap of strings or null here; any other map type makes
        // this cast throw ClassCastException.
        LinkedHashMap<String, String> stringStringHashMap = (LinkedHashMap<String, String>) answer.userAnswer;

        if (stringStringHashMap == null) {
            showTipDialog(getString(R.string.el_res_granule_submit_tip_content));
            return;
        }

        //将userAnswer 保存库中
        saveAnswer(answer);

        // Example: a map of {"answerState": "no_answer"} matches here and shows the submit tip,
        // while {"answerState": "COMPLETE"} or a map without the key falls through to the success
        // branch.
        if (stringStringHashMap.containsKey(ANSWER_STATE) && NO_ANSWER.equalsIgnoreCase(stringStringHashMap
                .get(ANSWER_STATE))) {
            showTipDialog(getString(R.string.el_res_granule_submit_tip_content));
        } else if (stringStringHashMap.containsKey(ANSWER_STATE)
                && NO_COMPLETE.equalsIgnoreCase(stringStringHashMap
                .get(ANSWER_STATE))) {
            showTipDialog(getString(R.string.el_res_granule_submit_tip_no_complete));
        } else {

            showMessage(getString(R.string.el_res_granule_submit_success));

            //完成状态，提交成功
            EventBus.postEvent("EVENTS_SWITCH_ANALYSIS");
        }
    }

    @ReceiveEvents(name = "EVENTS_RELOAD_QUESTION")
    private void reloadQuestions() {
        // Triggered by the parent's replay button; it reloads the question object and config kept
        // from afterCreate.
        exerciseMasterContainer.loadQuestion(question, config);
    }

    /**
     * 提示框
     */
    private void showTipDialog(final String tipContent) {

        // Only confirming the dialog switches to the analysis page; the other button just
        // dismisses it, leaving the user on the answer page.
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<SubmitConfirmTipDialog>() {
            @Override
            public SubmitConfirmTipDialog build() {
                SubmitConfirmTipDialog dialog = SubmitConfirmTipDialog.newInstance(tipContent);
                dialog.setOnConfirmListener(new SubmitConfirmTipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        EventBus.postEvent("EVENTS_SWITCH_ANALYSIS");
                    }
                });

                return dialog;
            }
        }, SubmitConfirmTipDialog.TAG);
    }

    /**
     * 保存用户答案
     */
    private void saveAnswer(@NonNull Answer answer) {
        // Wraps the answer with qId so the stored JSON carries both the question id and the user's
        // answer.
        WeaverAnalysisQuestionData weaverAnalysisQuestionData = new WeaverAnalysisQuestionData();
        weaverAnalysisQuestionData.userAnswer = answer.userAnswer;
        weaverAnalysisQuestionData.questionId = qId;
        String dataString = ObjectMapperUtils.writeValueAsString(weaverAnalysisQuestionData);
        sharedPreferences = mFragmentActivity.getSharedPreferences("ele_res_distribute_sp", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // One entry per question id, so a later submit for the same question overwrites the
        // earlier answer; commit writes synchronously before the state checks run.
        editor.putString(qId, dataString);
        editor.commit();
    }

    @Override
    public void onPageLoaded(String s) {
        // The parent fragment shows its bottom button bar when it receives this event.
        EventBus.postEvent("EVENTS_LOADING_SUCCESS");
    }

    @Override
    public void onPageLoadedError(JSONObject jsonObject) {

    }

    @Override
    public void onPlayerAnswerChanged(String questionID) {

    }

    @ReceiveEvents(name = "EVENTS_SUBMIT_ANSWER")
    private void onSubmit() {
        // Repeated submit events are dropped while a request is still pending.
        if (!mIsGettingAnswer) {
            mIsGettingAnswer = true;
            exerciseMasterContainer.getCurrentAnswerData();
        }
    }

    /**
     * 注册答案状态回调
     *
     * @param isRegister 是注册还是取消
     */
    private void registerAnswerListener(boolean isRegister) {
        // Registration and unregistration both depend on a non-empty question id; otherwise only a
        // log line is written.
        if (question != null && !TextUtils.isEmpty(question.questionId)) {
            if (isRegister) {
                // The registered callback only logs the question id and state it receives.
                AnswerStateManager.getInstance().registerAnswerListener(question.questionId, new AnswerStateListener() {
                    @Override
                    public void answerStateCallback(String s, AnswerState answerState) {
                        Ln.d(TAG, "answerStateCallback questionId =" + s + "; state:" + answerState);
                    }
                });
            } else {
                AnswerStateManager.getInstance().unregisterAnswerListener(question.questionId);
            }
        } else {
            Ln.d(TAG, "registerAnswerListener fail, question is null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters by the same question id that afterCreate used to register.
        registerAnswerListener(false);
    }
}
