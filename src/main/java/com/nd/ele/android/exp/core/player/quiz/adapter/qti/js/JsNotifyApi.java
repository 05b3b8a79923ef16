package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/**
 * js通知的接口类
 */
public interface JsNotifyApi {

    /**
     * 题目加载完成
     *
     * @param position          题目位置
     * @param isSupportQuizType 是否支持该题型
     * @param autoChangePage    是否自动翻页
     * @param extraSettings     额外设置
     */
    void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage, String extraSettings);

    /**
     * 用户答案变更
     *
     * @param position       题目位置
     * @param answerJson     答案json字符串
     * @param autoChangePage 是否自动翻页
     * @param isValid        答案是否有效
     */
    void onUserAnswerChange(int position, String answerJson, boolean autoChangePage, boolean isValid);

    /**
     * 打印本地日志
     *
     * @param msg 日志内容
     */
    void printLocalLog(String msg);

    /**
     * 开始播放评语音频
     *
     * @param audioUrl 评语音频地址
     */
    void startCommentAudio(String audioUrl);

    /**
     * 停止播放评语音频
     *
     * @param audioUrl 评语音频地址
     */
    void stopCommentAudio(String audioUrl);
}
