// Stand-in for the problem-player SDK (com.nd.hy.android.problem): an error of the player, with the flow event it happened in and the quiz position.
package com.nd.hy.android.problem.core.model;

import java.io.Serializable;

public class ProblemErrorEntry implements Serializable {

    private final Throwable mThrowable;
    private final String mErrorEventName;
    private final int mQuizPosition;

    public ProblemErrorEntry(Throwable throwable, String errorEventName, int quizPosition) {
        mThrowable = throwable;
        mErrorEventName = errorEventName;
        mQuizPosition = quizPosition;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public String getErrorEventName() {
        return mErrorEventName;
    }

    public int getQuizPosition() {
        return mQuizPosition;
    }
}
