/*
 * Shows a small button over a picked question marker. onQuestionPick records the question, places
 * the plugin so its bottom centre sits at the given point, and shows it. The plugin hides when the
 * toolbar hides or the mode changes. A click either shows a toast naming an earlier unanswered
 * question that must be done first, or forwards the picked question to the notification service's
 * onEnterQuestion.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.util.ToastUtil;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 问题选择插件
 * <p>用于选中题目标记时，在标记位置显示该插件</p>
 *
 */
public class QuestionPickerPlugin extends VideoPlugin implements OnToolBarListener, OnQuestionPickListener, View.OnClickListener {

    /**
     * Set by onQuestionPick; onCreated reads it for the button title, and onClick reads it for the
     * gate check and the forwarded question.
     */
    private VideoQuestion mVideoQuestion;
    private Button mBtnQuestionEnter;

    public QuestionPickerPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onCreated() {
        super.onCreated();

        mBtnQuestionEnter = (Button)findViewById(R.id.btn_question_enter);
        // The button text uses the picked question's 1-based position, so mVideoQuestion is
        // expected to be set before creation.
        String title = String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise),
                VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion) + 1);
        mBtnQuestionEnter.setText(title);
        mBtnQuestionEnter.setOnClickListener(this);


    }

    /**
     * Toolbar 动作开始回调
     */
    @Override
    public void onToolBarActionStart() {
        //do nothing
    }

    /**
     * Toolbar 显示隐藏状态发生变化回调
     */

    @Override
    public void onToolBarStateChanged(boolean showing) {
        // Hides only when the toolbar hides; showing the toolbar does not bring the picker back
        // until another pick arrives.
        if (!showing) {
            hide();
        }
    }

    /**
     * Toolbar 动作结束回调
     */
    @Override
    public void onToolBarActionEnd() {
        //do nothing
    }

    /**
     * 存在特殊事件点的回调函数
     *
     * @param videoQuestion 问题
     * @param x             理论上应该显示的x
     * @param y             理论上应该显示的y
     */
    @Override
    public void onQuestionPick(VideoQuestion videoQuestion, int x, int y) {
        mVideoQuestion = videoQuestion;
        // Centres horizontally and places the plugin above the point: with width 200 and height 80
        // at (500, 300), left is 400 and top is 220.
        getPluginEntry().left = x - getPluginEntry().width / 2;
        getPluginEntry().top = y - getPluginEntry().height;

        show(true);

    }

    /**
     * 模式改变事件
     *
     * @param mode 新状态
     */
    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Any mode change hides the picker, so a stale left/top from the previous mode is never
        // shown.
        hide();
    }

    /**
     * 点击事件处理器
     */
    @Override
    public void onClick(View v) {
        hide();

        // Returns null when no question is left undone, which skips the gate below.
        VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();

        if (videoQuestion != mVideoQuestion && videoQuestion != null) {
            int idx = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(videoQuestion);
            int tmp = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            // Blocks skipping ahead: if the first undone question is at index 1 and the picked one
            // is at index 3, the toast asks for question 2 and nothing is forwarded.
            if (tmp > idx) {
                String tip = String.format(getContext().getResources().getString(R.string.plt_vd_please_do_exercise), "" + (idx + 1));
                ToastUtil.showShort(tip);
                return;
            }
        }

        // Passing isIsAnswered as the manual flag makes an answered pick match
        // QuestionAnsweredPlugin's manual-and-answered condition. An unanswered pick matches
        // QuestionAnswerPlugin's non-manual, unanswered condition.
        VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(mVideoQuestion, mVideoQuestion.isIsAnswered());
    }
}
