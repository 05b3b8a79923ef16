/*
 * Remembers the last history-completion request for one conversation, by message id and count. An
 * identical request is refused when it repeats too often within ten seconds of the last accepted
 * one. Each accepted request adds its count to a running total, and toString reports that total
 * with the time since the first accepted request. setFinished clears the request, so the next one
 * is accepted without the repeat check.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.util.Log;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.imapp.fix.Hack;

class CompleteRequest {
    private String mConversationId;
    private long mMsgId;
    private int mCount;
    private long mTime;
    private long mStartTime = 0;
    private int mTotalCount = 0;
    private int mRepeatTimes;
    private boolean mIsFinished = false;

    /**
     * Window length in milliseconds (10 000) within which identical repeats are counted.
     */
    private static final int VALID_DURATION = 10 * 1000;
    private static final int VALID_COUNT = 3;

    CompleteRequest(String pConversationId, long pMsgId, int pCount) {
        mConversationId = pConversationId;
        mMsgId = pMsgId;
        mCount = pCount;
        mTime = System.currentTimeMillis();
        mStartTime = mTime;

        mTotalCount = mCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    boolean checkValid(long pMsgId, int pCount) {
        if (!mIsFinished && pMsgId == mMsgId && pCount == mCount) {
            String appendMsg = mConversationId + " complete request for [msgId:" + pMsgId + ",count:" + pCount + "] repeats";
            Log.e("BIG_CONVERSATION", appendMsg);
            // The window is measured from the last accepted call, because a rejected call does not
            // refresh mTime. An identical repeat arriving 10 s or more later is accepted without
            // raising the repeat count.
            if (System.currentTimeMillis() - mTime < VALID_DURATION) {
                mRepeatTimes ++;
                // The fourth repeat within the window uploads an error and rejects the request,
                // with the text reporting 4 times. mRepeatTimes is reset only when a different request
                // is accepted, so later in-window repeats stay rejected.
                if (mRepeatTimes > VALID_COUNT) {
                    String msg = appendMsg + " " + (VALID_COUNT + 1) + " times";
                    ErrorUtils.uploadError("BIG_CONVERSATION",
                            2, msg, new Throwable(msg));
                    return false;
                }
            }
        }
        if (pMsgId != mMsgId || pCount != mCount) {
            mRepeatTimes = 0;
        }
        mIsFinished = false;
        mMsgId = pMsgId;
        mCount = pCount;
        mTime = System.currentTimeMillis();
        if (mStartTime == 0) {
            mStartTime = mTime;
        }
        // The total starts with the constructor's count and grows with every accepted request;
        // setFinished does not reset it.
        mTotalCount += mCount;
        return true;
    }

    @Override
    public String toString() {
        long timeConsumed = 0;
        if (mStartTime != 0) {
            timeConsumed = System.currentTimeMillis() - mStartTime;
        }
        return "total:" + mTotalCount + ",time cost:" + timeConsumed;
    }

    long getMsgId() {
        return mMsgId;
    }

    int getCount() {
        return mCount;
    }

    /**
     * Zeroing mStartTime lets the next accepted request restart the timing, and mIsFinished makes
     * that request skip the repeat check.
     */
    void setFinished() {
        mIsFinished = true;
        mMsgId = 0;
        mCount = 0;
        mTime = 0;
        mStartTime = 0;
    }

    boolean isFinished() {
        return mIsFinished;
    }
}
