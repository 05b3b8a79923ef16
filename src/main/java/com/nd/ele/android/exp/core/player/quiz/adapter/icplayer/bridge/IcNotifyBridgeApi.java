/*
 * Callback the courseware page uses to push the user's answer to native code as JSON text.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.icplayer.bridge;

/**
 * 课件互动题网页向原生报告作答的接口
 */
public interface IcNotifyBridgeApi {

    void onUserAnswerChange(String userAnswerJson);
}
