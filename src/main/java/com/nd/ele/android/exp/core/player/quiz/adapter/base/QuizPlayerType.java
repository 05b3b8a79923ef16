/*
 * Kinds of quiz player that adapter factories match on to pick an adapter.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

/**
 * 试题播放器的种类：QTI 题（作答、预览）、互动题（课件、口语、问答训练、颗粒化资源），以及不支持的题
 */
public enum QuizPlayerType {
    QTI, QTI_PREVIEW, IC, EN_ORAL, PR_TRAINING, PT, UNKNOWN
}
