/*
 * Holds a submit time point and an answer duration, both in milliseconds, and derives the whole
 * seconds left to answer from the server clock, capped at the full answer time.
 */
package com.nd.ele.android.exp.core.data.model;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.io.Serializable;

public class StartAnswerInfo implements Serializable {

    private static final String TAG="StartAnswerInfo";
    private long mSubmitTimeMs;
    private long mAnswerTimeMs;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int firstResponsePosition;

    public StartAnswerInfo(long submitTimeMs, long answerTimeMs) {
        mSubmitTimeMs = submitTimeMs;
        mAnswerTimeMs = answerTimeMs;
    }

    public StartAnswerInfo(long submitTimeMs, long answerTimeMs, int firstResponsePosition) {
        mSubmitTimeMs = submitTimeMs;
        mAnswerTimeMs = answerTimeMs;
        this.firstResponsePosition = firstResponsePosition;
    }

    public long getSubmitTimeMs() {
        return mSubmitTimeMs;
    }

    public long getAnswerTimeMs() {
        return mAnswerTimeMs;
    }

    public int getFirstResponsePosition() {
        return firstResponsePosition;
    }

    public void setFirstResponsePosition(int firstResponsePosition) {
        this.firstResponsePosition = firstResponsePosition;
    }

    public long getSurplusAnswerTimeSec(String logAction){
        long serverTimeMs = ServerTimeUtils.getServerTimeMillis();
        long answerTimeSec = mAnswerTimeMs / 1000;
        // Negative once the server time has passed the submit time.
        long surplusAnswerTimeMs = mSubmitTimeMs - serverTimeMs;
        // 余数超过100毫秒时向上取整
        long surplusAnswerTimeSec = surplusAnswerTimeMs / 1000 + ((surplusAnswerTimeMs % 1000) > 100 ? 1 : 0);
        ExpLog.iLocal(TAG,"action="+logAction+"; serverTimeMs="+serverTimeMs+"; submitTimeMs="+mSubmitTimeMs
                +"; answerTimeSec="+answerTimeSec+"; surplusAnswerTimeSec="+surplusAnswerTimeSec);
        // With the rounding above, 1150 ms left gives 2 s and 1050 ms gives 1 s; a negative
        // remainder never rounds up, so -1500 ms gives -1 s. The result is then capped at the
        // whole answer time, e.g. 75 s left with a 60000 ms answer time returns 60.
        if(surplusAnswerTimeSec > answerTimeSec){
            surplusAnswerTimeSec = answerTimeSec;
        }
        return surplusAnswerTimeSec;
    }
}
