/*
 * Calls the QTI page makes into native code to fetch what it renders: quiz type, per-position
 * quiz, score, answer, explanation and comment JSON, plus display settings.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/**
 * 题目网页（QTI 播放器）向原生取数据的接口
 */
public interface JsDataBridgeApi {

    String getQtiType();

    boolean showCompositeSeparate();

    String getQuizPositionIndicator(int position);

    String getQuizJson(int position);

    String getQuizScoreJson(int position);

    boolean checkAutoChangePage(int position);

    String getUserAnswerJson(int position);

    String getExplainJson(int position);

    String getCommentJson(int position);

    String getLangCode();

    int getFontSizeDiff();

    boolean isDismissBottomScrollArrowhead();
}
