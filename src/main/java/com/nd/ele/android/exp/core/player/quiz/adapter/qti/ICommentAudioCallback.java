/*
 * Lets the comment-audio player start and stop an animation as playback begins and ends.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

/**
 * 评语语音播放的开始与结束，用于播放动画
 */
public interface ICommentAudioCallback {

    void startCommentAudioAnim();

    void stopCommentAudioAnim();
}
