/*
 * Immutable mark result for one question. It is built either with a score and status, which makes
 * it marked, or with a position only, which makes it unmarked.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 一题答案的批改：得分、批改状态与题目位置（没有批改时只有位置）
 */
public class QuestionMarkInfo implements Serializable {

    private final float mScore;
    private final int mStatus;
    private final int mQuizPosition;
    private final boolean mMarked;

    public QuestionMarkInfo(float score, int status, int quizPosition) {
        mScore = score;
        mStatus = status;
        mQuizPosition = quizPosition;
        mMarked = true;
    }

    public QuestionMarkInfo(int quizPosition) {
        // The unmarked form sets score and status to 0, so check isMarked before using them; only
        // that flag tells a real score of 0 apart.
        mScore = 0;
        mStatus = 0;
        mQuizPosition = quizPosition;
        mMarked = false;
    }

    public float getScore() {
        return mScore;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getQuizPosition() {
        return mQuizPosition;
    }

    public boolean isMarked() {
        return mMarked;
    }
}
