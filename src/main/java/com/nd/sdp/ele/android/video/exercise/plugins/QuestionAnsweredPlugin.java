/*
 * Handles the counterpart of the answer prompt: when the user manually enters a question that is
 * already answered, onEnterQuestion stores it, pauses and shows the plugin. onCreated titles the
 * plugin with the question's 1-based position. The buttons either notify an exercise start in View
 * or DO mode and pass the question to the receiver, or resume playback. Each click hides the
 * plugin.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 问题回答插件
 * <p>用于在播放视频练习过程中，当问题已经回答过时显示该插件</p>
 *
 */
public class QuestionAnsweredPlugin extends VideoPlugin implements View.OnClickListener, OnQuestionListener {

    private Button mBtnViewExercise;
    private Button mBtnStartExercise;
    private Button mBtnContinuePlay;
    private TextView mTvTitle;


    /**
     * Set in onEnterQuestion and read by onCreated for the title index and by onClick for the
     * notifications.
     */
    private VideoQuestion mVideoQuestion;

    public QuestionAnsweredPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onCreated() {
        super.onCreated();

        // All three buttons get listeners below without null checks, so the layout must contain
        // each of them; only the title is optional.
        mBtnViewExercise = (Button)findViewById(R.id.btn_view_exercise);
        mBtnStartExercise = (Button)findViewById(R.id.btn_start_exercise);
        mBtnContinuePlay = (Button)findViewById(R.id.btn_continue_play);

        mTvTitle = (TextView)findViewById(R.id.tv_title);
        if (mTvTitle != null) {
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            String title = String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), index + 1);
            mTvTitle.setText(title);
        }

        mBtnViewExercise.setOnClickListener(this);
        mBtnStartExercise.setOnClickListener(this);
        mBtnContinuePlay.setOnClickListener(this);

    }

    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean manual) {
        // The opposite condition of QuestionAnswerPlugin: only a manual entry into an answered
        // question is claimed; anything else returns false with no pause.
        if (manual && videoQuestion.isIsAnswered()) {
            this.mVideoQuestion = videoQuestion;

            pause();
            show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        if (v == mBtnViewExercise) {
            // Here the start notification goes out before the receiver gets the question.
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.View);
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
        } else if (v == mBtnStartExercise) {
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
        } else if (v == mBtnContinuePlay) {
            // Continue resumes from the paused position without seeking.
            play();
        }

        // Reached for every clicked view, so the prompt always closes.
        hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        hide();
    }
}
