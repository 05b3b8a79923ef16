/*
 * Tracks which ranges of message ids of one conversation are held locally, as a chain of disjoint
 * segments linked through mNext, each with a lower and upper id and the time of its lowest
 * message. addSegment folds a new range into the chain, lowering a segment's minimum when ranges
 * touch and absorbing the next segment once the gap closes; contains walks the same chain.
 * completeMessage reads the head segment to either finish or ask BigConvMessageCompleteManager for
 * the ids just below it, so setConversationId must be called first.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.tools.ChatLog;

class MessageSegment {
    /**
     * Caps how many messages one completion request asks for; it is also the count used when no
     * lower segment exists.
     */
    static final int MAX_REQUEST_COUNT = 100;

    /**
     * Once the head's oldest message time is this far behind the server time, completeMessage
     * stops asking for older history.
     */
    private static final long MAX_COMPLETE_DURATION = 24 * 60 * 60 * 2;

    private static final String TAG = "BIG_CONVERSATION";
    private long mMinId;

    private long mMaxId;

    private long mMinTime;

    /**
     * Next segment down the chain; all its ids lie below this segment's mMinId, with at least one
     * missing id between them.
     */
    private MessageSegment mNext;

    private String mConversationId;

    // record format: minTime-minId-maxId
    MessageSegment(String pRecord) throws IllegalArgumentException {
        // split drops trailing empty strings, so a record with an empty last field has fewer than
        // three parts and is rejected; an empty first or middle field parses to 0.
        String [] records = pRecord.split("-");
        if (records.length != 3) {
            throw new IllegalArgumentException("invalid record:" + pRecord);
        }
        try {
            mMinTime = parse(records[0]);
            mMinId = parse(records[1]);
            mMaxId = parse(records[2]);
        } catch (NumberFormatException pE) {
            pE.printStackTrace();
            throw new IllegalArgumentException("invalid record:" + pRecord);
        }
    }

    public void setConversationId(String pConversationId) {
        mConversationId = pConversationId;
    }

    MessageSegment(long pMinId, long pMaxId, long pMinTime) {
        mMinId = pMinId;
        mMaxId = pMaxId;
        mMinTime = pMinTime;
    }

    void addSegment(MessageSegment pSegment) {
        // With this segment at 100-200 and a new one at 50-99 the gap is 1, so the two join into
        // 50-200.
        long gap = mMinId - pSegment.mMaxId;
        if (gap == 1 || gap == 0) {
            mMinId = pSegment.mMinId;
            mMinTime = pSegment.mMinTime;
            checkNextSegment(pSegment);
        } else if (gap > 1) {
            if (mNext == null) {
                mNext = pSegment;
            } else {
                if (pSegment.mMaxId > mNext.mMaxId) {
                    MessageSegment tmp = mNext;
                    mNext = pSegment;
                    mNext.addSegment(tmp);
                } else {
                    mNext.addSegment(pSegment);
                }
            }
        } else if (pSegment.mMinId <= mMinId) {
            mMinId = pSegment.mMinId;
            mMinTime = pSegment.mMinTime;
            checkNextSegment(pSegment);
        }
    }

    // merges the next segment if it now touches this one, then adds the rest of the merged chain
    private void checkNextSegment(MessageSegment pSegment) {
        // pSegment.mMinId equals this segment's new minimum on both calling paths; a new bottom of
        // 50 and a next segment ending at 49 differ by 1, so that segment is absorbed and
        // unlinked.
        if (mNext != null && (pSegment.mMinId - mNext.mMaxId) < 2) {
            if (mNext.mMinId < mMinId) {
                mMinId = mNext.mMinId;
                mMinTime = mNext.mMinTime;
            }
            mNext = mNext.mNext;
        }

        // The merged segment's own lower ranges are then folded in through addSegment.
        if (pSegment.mNext != null) {
            addSegment(pSegment.mNext);
        }
    }

    private long parse(String pInput) throws NumberFormatException {
        return TextUtils.isEmpty(pInput)? 0 : Long.parseLong(pInput);
    }

    void completeMessage() {
        BigConvMessageCompleteManager manager = BigConvMessageCompleteManager.getInstance();
        // An id of 1 or less means the oldest message has been reached.
        if (mMinId <= 1) {
            ChatLog.d(TAG, mConversationId + " complete finished by min id " + mMinId);
            manager.notifyFinish(mConversationId);
        } else if (mMinTime <= IMServerTimeUtil.getInstance().computeServerTime() - MAX_COMPLETE_DURATION) {
            mMinId = 1;
            mNext = null;
            ChatLog.d(TAG, mConversationId + " complete finished by expire");
            manager.notifyFinish(mConversationId);
        } else {
            // With mMinId 500 and a next segment ending at 450 this requests 50 messages before
            // pivot 499; with no next segment it asks for 100.
            long max = mNext == null ? MAX_REQUEST_COUNT : mMinId - mNext.getMaxId();
            if (max > MAX_REQUEST_COUNT) {
                max = MAX_REQUEST_COUNT;
            }
            long pivotId = mMinId - 1;
            manager.sendRequest(mConversationId, pivotId, (int) max);
        }
    }

    @Override
    public String toString() {
        // Writes the field order the String constructor parses, then the rest of the chain after
        // commas; the conversation id is not written.
        String str = mMinTime + "-" + mMinId + "-" + mMaxId;
        if (mNext != null) {
            str = str + "," + mNext.toString();
        }
        return str;
    }

    /**
     * True when pSegment lies wholly inside one segment of the chain; a range straddling a
     * segment's bottom, sitting in a gap or above the head gives false.
     */
    public boolean contains(MessageSegment pSegment) {
        if (pSegment != null){
            if(mMinId > pSegment.getMinId()){
                if(mMinId>pSegment.getMaxId()){
                    if(mNext!=null){
                        return mNext.contains(pSegment);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return mMaxId >= pSegment.getMaxId();
            }
        }
        return false;
    }

    long getMaxId() {
        return mMaxId;
    }
    long getMinId() {
        return mMinId;
    }

    void setMinId(long pMinId) {
        mMinId = pMinId;
    }

    void setMaxId(long pMaxId) {
        mMaxId = pMaxId;
    }

    long getMinTime() {
        return mMinTime;
    }

    public MessageSegment getNext() {
        return mNext;
    }
}
