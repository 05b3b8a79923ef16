/*
 * Shows a full-screen dialog in which an ExerciseMasterContainer lets the user answer one
 * interactive question, and saves that answer into the shared ProblemContext. afterCreate binds
 * the header, save and cancel views and builds the container with a listener. It takes the
 * ProblemContext from ExpCacheManager, then loads the question by id with the current orientation
 * and font offset. When the container asks for an answer, the listener returns the stored answer
 * for this position, parsed back into a Map. Save only asks the container for its current answer.
 * The result callback then saves it, posts change events and dismisses, while the header and
 * cancel dismiss without saving.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.utils.SdpFontHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.ExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Question;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

/**
 * 输入类交互式习题答题
 */
public class ParticleResponseDialogFragment extends BaseCoreDialogFragment {

    public static final String TAG = "ParticleResponseDialogFragment";

    private static final String CONFIG = "config";

    /**
     * These strings are written into the container config's orientation field.
     */
    private static final String SCREEN_ORIENTATION_PORTRAIT = "portrait";//竖屏
    private static final String SCREEN_ORIENTATION_LANDSCAPE = "landscape";//横屏

    @Restore(CONFIG)
    private Config mConfig;

    /**
     * Set in initParticle and read by getUserAnswer whenever the container asks for the stored
     * answer.
     */
    private ProblemContext mProblemContext;

    private View mViewHeader;
    private TextView mTvSave;
    private TextView mTvCancel;

    private ExerciseMasterContainer mExerciseMasterContainer;

    public ParticleResponseDialogFragment() {

    }

    /**
     * The question id feeds loadQuestion and getUserAnswer; the quiz position selects which local
     * answer is read and written.
     */
    public static class Config implements Serializable {

        private String mQuestionId;
        private int mQuizPosition;

        public Config() {
        }

        public String getQuestionId() {
            return mQuestionId;
        }

        public int getQuizPosition() {
            return mQuizPosition;
        }

        public static class Builder {

            private String mQuestionId;
            private int mQuizPosition;

            public Builder setQuestionId(String questionId) {
                mQuestionId = questionId;
                return this;
            }

            public Builder setQuizPosition(int quizPosition) {
                mQuizPosition = quizPosition;
                return this;
            }

            /**
             * Copies the builder's current values, so a Builder can be reused without changing
             * configs already built.
             */
            public Config build() {
                Config config = new Config();
                config.mQuestionId = mQuestionId;
                config.mQuizPosition = mQuizPosition;
                return config;
            }
        }
    }

    public static void showDialog(FragmentManager fragmentManager, final Config config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new ParticleResponseDialogFragment())
                        .putSerializable(CONFIG, config)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_particle_respone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initParticle must run before loadQuestion, which calls the container it creates;
        // initView must precede initListener.
        initView();
        initListener();
        initParticle();
        loadQuestion();
    }

    private void initView() {
        mViewHeader = findView(R.id.view_header);
        mTvSave = (TextView) findView(R.id.tv_save);
        mTvCancel = (TextView) findView(R.id.tv_cancel);
    }

    private void initListener() {
        mViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer does not come back here; it is delivered to onGetAnswerResult, which
                // saves it and dismisses, so the dialog stays open until then.
                mExerciseMasterContainer.getCurrentAnswerData();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void loadQuestion() {
        com.nd.sdp.courseware.exercisemaster.model.Config config = new com.nd.sdp.courseware.exercisemaster.model.Config();
        // Orientation is read at load time; a device held upright sends "portrait", anything else
        // "landscape".
        config.orientation = isScreenOrientationPortrait() ? SCREEN_ORIENTATION_PORTRAIT : SCREEN_ORIENTATION_LANDSCAPE;

        FontSize fontSize = new FontSize();
        fontSize.diff = SdpFontHelper.getParticleFontDiff();
        config.fontSize = fontSize;

        Question question = new Question();
        // Only the id is filled in; the container loads the question from it.
        question.questionId = mConfig.getQuestionId();
        mExerciseMasterContainer.loadQuestion(question, config);
    }

    private void saveUserAnswer(Answer answer) {
        // A null answer or null content leaves the stored answer untouched, and onGetAnswerResult
        // still dismisses afterwards.
        if (answer == null) {
            ExpLog.e(TAG, "answer is null.");
            return;
        }

        Object userAnswerContent = answer.userAnswer;
        if (userAnswerContent == null) {
            ExpLog.d(TAG, "answer content is null.");
            return;
        }

        String userAnswerJson = null;
        ExpLog.d(TAG, "#saveUserAnswer(), userAnswerJson=" + userAnswerContent.toString());
        ProblemContext sProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // getUserAnswerIfNullCreate guarantees a local answer to write into, even for a quiz not
        // answered before.
        com.nd.hy.android.problem.core.model.answer.Answer localUserAnswer = sProblemContext.getUserAnswerIfNullCreate(mConfig.getQuizPosition());
        try {
            // If serialization fails, userAnswerJson stays null, and that null is still written
            // into the local answer below.
            userAnswerJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(userAnswerContent);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        localUserAnswer.syncSetContentAndSetWaitSubmitState(userAnswerJson);
        // The result is derived from the raw content object rather than from the JSON string.
        localUserAnswer.setResult(ExpAnswerObtainManager.formatParticleUserAnswerResult(userAnswerContent));
        // This event lets the adapter at this position refresh its done label; the second event is
        // posted sticky under a different name for its own listeners.
        EventBus.postEvent("ele.exp.core.PARTICLE_USER_ANSWER_CHANGE", mConfig.getQuizPosition());
        EventBus.postEventSticky("ele.exp.core.ON_PARTICLE_USER_ANSWER_CHANGE", mConfig.getQuizPosition());

    }

    /**
     * Returns null when there is no local answer, no content, or the JSON fails to parse; for
     * example a stored {"a":1} comes back as a Map holding a=1.
     */
    private Answer getUserAnswer() {
        Answer particleUserAnswer = null;
        com.nd.hy.android.problem.core.model.answer.Answer localUserAnswer = mProblemContext.getUserAnswer(mConfig.getQuizPosition());
        if (localUserAnswer != null) {
            String userAnswerJson = localUserAnswer.getContentStr();
            if (userAnswerJson != null) {
                ExpLog.d(TAG, "#getUserAnswer(), userAnswerJson=" + userAnswerJson);
                try {
                    particleUserAnswer = new Answer();
                    particleUserAnswer.questionId= mConfig.getQuestionId();
                    particleUserAnswer.userAnswer = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    particleUserAnswer = null;
                }
            }
        }

        return particleUserAnswer;
    }

    private boolean isScreenOrientationPortrait() {
        // Only ORIENTATION_PORTRAIT counts as portrait; every other value, including undefined, is
        // treated as landscape.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    private void initParticle() {
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_container);
        mExerciseMasterContainer = new ExerciseMasterContainer(getActivity(),frameLayout);
        // Both page-load callbacks are left empty, so load success and failure cause no action in
        // this dialog.
        mExerciseMasterContainer.setExerciseMasterListener(new IExerciseMasterListener() {
            @Override
            public void onPageLoaded(String message) {
            }

            @Override
            public void onPageLoadedError(JSONObject jsonObject) {
            }

            @Override
            public Answer getAnswer(String json) {
                // The json argument is not used; the answer always comes from the local
                // ProblemContext.
                return getUserAnswer();
            }

            @Override
            public void onGetAnswerResult(Answer answer) {
                ExpLog.d(TAG, "onGetAnswerResult");
                saveUserAnswer(answer);
                // Dismisses even when saveUserAnswer returned early on null input.
                dismiss();
            }
        });

        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

    }
}
