/*
 * Shows a full-screen dialog in which an ExerciseWeaverContainer renders the analysis of one
 * interactive question. showDialog packs a serializable Config into the fragment arguments.
 * afterCreate then finds the header view, makes a tap on it dismiss the dialog, and builds the
 * container inside the fl_container frame with the particle font offset. The analysis content does
 * not come from Config. It arrives as a "particle_load_quiz" bus event, which loadQuestion
 * serializes to JSON and hands to the container. If that event comes before the container exists,
 * it is only logged.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.player.quiz.adapter.particle.data.ParticleAnalyseData;
import com.nd.ele.android.exp.core.utils.SdpFontHelper;
import com.nd.ele.android.exp.data.util.ObjectMapperWrapperUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverContainer;

import java.io.Serializable;

/**
 * 题目解析
 *
 */
public class ParticleAnalyseDialogFragment extends BaseCoreDialogFragment {

    public static final String TAG = "ParticleAnalyseDialogFragment";

    private static final String CONFIG = "config";

    @Restore(CONFIG)
    private Config mConfig;

    private View mViewHeader;
    private ExerciseWeaverContainer mExerciseWeaverContainer;

    public ParticleAnalyseDialogFragment() {
    }

    /**
     * Serializable so it can travel in the fragment arguments bundle; its fields are only set
     * through Builder.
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
             * Copies the builder's current values into a new Config, so later setter calls don't
             * change configs already built; unset values stay null and 0.
             */
            public Config build() {
                Config config = new Config();
                config.mQuestionId = mQuestionId;
                config.mQuizPosition = mQuizPosition;
                return config;
            }
        }
    }

    /**
     * config is final so the anonymous builder can capture it; the fragment is built inside the
     * callback and shown under TAG.
     */
    public static void showDialog(FragmentManager fragmentManager, final Config config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new ParticleAnalyseDialogFragment())
                        .putSerializable(CONFIG, config)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_particle_analyse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because initListener uses the header view it finds.
        initView();
        initListener();
        initParticle();
    }

    private void initView() {
        mViewHeader = findView(R.id.view_header);
    }

    private void initListener() {
        mViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initParticle() {
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_container);
        FontSize fontSize = new FontSize();
        // The particle font offset from SdpFontHelper is passed into the container so analysis
        // text follows the app's font setting.
        fontSize.diff = SdpFontHelper.getParticleFontDiff();
        mExerciseWeaverContainer = new ExerciseWeaverContainer(getActivity(), frameLayout, fontSize);
    }

    /**
     * Invoked through the bus, after ParticleQuizPlayerAdapter.loadAnalyseQuestion posts the
     * question id and user answer.
     */
    @ReceiveEvents(name = "particle_load_quiz")
    private void loadQuestion(ParticleAnalyseData particleAnalyseData) {
        ExpLog.d(TAG, "loadQuestion");

        if (mExerciseWeaverContainer != null) {
            // The container takes a JSON string, so the data object is serialized here again.
            String analysisJsonData = ObjectMapperWrapperUtils.writeValueAsString(particleAnalyseData);
            ExpLog.d(TAG, "analysisJsonData=" + analysisJsonData);
            mExerciseWeaverContainer.loadAnalysis(analysisJsonData);
        }
    }
}
