/*
 * Prompts the learner when playback reaches an unanswered question on its own. onEnterQuestion
 * stores the question, pauses and shows the plugin. onCreated then titles it with the question's
 * 1-based position and seeks to one second before the question time. The buttons either hand the
 * question to the exercise receiver and notify a DO-mode start, replay from the previous
 * question's time, or finish the plugin context. Every click then hides the plugin.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 问题答题插件
 * <p>用于播放视频练习时，在未答的题目处暂停并提示答题</p>
 *
 */
public class QuestionAnswerPlugin extends VideoPlugin implements View.OnClickListener, OnQuestionListener {

    private Button mBtnStartExercise;
    private Button mBtnRePlay;

    private TextView mTvTitle;
    private ImageButton mBtnBack;

    /**
     * Set only by onEnterQuestion; onCreated dereferences it without a null check, so a question
     * must have been stored before the plugin is created.
     */
    private VideoQuestion mVideoQuestion;


    public QuestionAnswerPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnStartExercise = (Button)findViewById(R.id.btn_start_exercise);
        mBtnRePlay = (Button)findViewById(R.id.btn_replay);

        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mBtnBack = (ImageButton)findViewById(R.id.btn_back);

        mTvTitle = (TextView)findViewById(R.id.tv_title);
        if (mTvTitle != null) {
            // The title shows index + 1, so index 2 reads as question 3.
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            String title = String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), index + 1);
            mTvTitle.setText(title);
        }

        mBtnStartExercise.setOnClickListener(this);
        mBtnRePlay.setOnClickListener(this);
        // The back button may be missing from the inflated layout, hence the null check; the other
        // two buttons are used directly.
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }


        // Converts seconds to milliseconds one second early, clamped at zero: a question at 10 s
        // seeks to 9000 ms, and one at 0 s gives -1000, which becomes 0.
        long questionInTime = Math.max(0, (mVideoQuestion.getQuestionInTime() - 1) * 1000);
        seekTo(questionInTime);

    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);

    }

    /**
     * 当进入问题时回调
     *
     * @param videoQuestion 视频问题
     * @param manual        是否由用户触发
     * @return 非用户触发且问题未答时暂停并显示插件界面，返回 true
     */
    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean manual) {
        // Only automatic arrival at an unanswered question is claimed; manual entries and answered
        // questions return false and leave the state untouched, and QuestionAnsweredPlugin handles
        // the manual-and-answered case.
        if (!manual && !videoQuestion.isIsAnswered()) {
            this.mVideoQuestion = videoQuestion;

            pause();
            show();
            return true;
        }
        return false;
    }


    /**
     * 点击事件处理器
     */
    @Override
    public void onClick(View v) {

        if (v == mBtnStartExercise) {
            // The receiver gets the question before the DO-mode start notification is sent.
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
        } else if (v == mBtnRePlay) {
            // Replay starts from the previous question's time, or from 0 for the first question:
            // at index 2 it seeks to the time of the question at index 1 times 1000.
            long position = 0;
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            if (index > 0) {
                index--;
                position = VideoExercisePlayer.get(getAppId()).getVideoQuestionByIndex(index).getQuestionInTime() * 1000;
            }
            // Playback resumes only when seekTo reports a non-negative result.
            if (seekTo(position) >= 0) {
                play();
            }
        } else if (v == mBtnBack) {
            getPluginContext().finish();
        }

        // Runs after every branch, including clicks from other views, so any click closes the
        // prompt.
        hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        hide();
    }
}
