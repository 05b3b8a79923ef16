/*
 * Stores, per conversation, which message id ranges have already been back-filled. It is a
 * database row whose record column holds the ranges as a comma-separated string. The string is
 * parsed lazily into a chain of MessageSegment objects headed by the segment with the largest
 * maxId, and each change rewrites the string from that chain so the two stay in step. The current
 * completion request and the latest read cursor have no column and live only in memory.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.im.bigconv.common.Const;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 补齐记录
 */
@Table(name = BigConvCompleteRecord.TABLE_NAME)
public class BigConvCompleteRecord {

    /**
     * Primary key is the conversation id, supplied by the caller through setConversationId rather
     * than generated.
     */
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = COLUMN_ID)
    private String mConversationId;

    /**
     * 便于查询表
     */
    static final String TABLE_NAME = "big_conv_complete";

    /**
     * 便于查询列
     */
    static final String COLUMN_ID = "id";

    private static final String COLUMN_RECORD = "record";

    /**
     * Persisted form of the segment chain. It is rewritten from mFirstSegment.toString() after
     * every change and parsed back by initSegments.
     */
    @Column(column = COLUMN_RECORD)
    private String mRecord; // 已经补齐的消息id区段,以逗号分隔

    /**
     * Head of the in-memory chain, kept as the segment with the largest maxId; it is rebuilt from
     * mRecord when needed.
     */
    private transient MessageSegment mFirstSegment;

    /**
     * Current completion request. It is created by the first isRequestValid call and consulted by
     * the manager to accept or drop query responses.
     */
    private transient CompleteRequest mRequest;

    /**
     * 最近读cursor
     */
    private transient long mReadCursor;

    /**
     * 创建补齐对象
     */
    public BigConvCompleteRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置会话id
     * @param pConversationId 会话id
     */
    void setConversationId(String pConversationId) {
        mConversationId = pConversationId;
    }

    void setReadCursor(long pReadCursor) {
        this.mReadCursor = pReadCursor;
    }

    /**
     * 添加一段补齐记录
     * @param pSegment 补齐记录
     */
    synchronized void addSegment(MessageSegment pSegment) {
        // Parses the stored string first, so the new segment joins the existing ranges instead of
        // starting a fresh chain that would then overwrite mRecord.
        initSegments();
        if (pSegment != null) {
            pSegment.setConversationId(mConversationId);
            addToChain(pSegment);
            mRecord = mFirstSegment.toString();
        }
    }

    /**
     * 添加补齐段
     * maxId较大的分段放在链首
     * @param pSegment 段
     */
    private void addToChain(@NonNull MessageSegment pSegment) {
        // Example: if the head has max 500 and the new segment has max 800, the new one becomes
        // head and the old chain is attached under it. A new segment with max 300 is handed to the
        // head's addSegment instead.
        if (mFirstSegment == null) {
            mFirstSegment = pSegment;
        } else if (pSegment.getMaxId() > mFirstSegment.getMaxId()) {
            MessageSegment old = mFirstSegment;
            mFirstSegment = pSegment;
            mFirstSegment.addSegment(old);
        } else {
            mFirstSegment.addSegment(pSegment);
        }
    }

    /**
     * 开始补齐
     */
    void startComplete() {
        // Does not call initSegments, so it acts only on a chain already built by addSegment,
        // contains or resetMax.
        if (mFirstSegment != null) {
            mFirstSegment.completeMessage();
        }
    }

    /**
     * 初始化补齐区段数据
     */
    private void initSegments() {
        // Runs only while the chain is empty and a stored string exists. A piece that
        // MessageSegment rejects with IllegalArgumentException is logged, reported and skipped, so
        // the remaining pieces still load.
        if (mFirstSegment == null && mRecord != null) {
            String[] segments = mRecord.split(",");
            for (String segment : segments) {
                try {
                    MessageSegment seg = new MessageSegment(segment);
                    seg.setConversationId(mConversationId);
                    addToChain(seg);
                } catch (IllegalArgumentException pE) {
                    ThrowableExtension.printStackTrace(pE);
                    ErrorUtils.uploadError(Const.BUSINESS, 2, "initSegments error", pE);
                }
            }
        }
    }

    @Override
    public String toString() {
        return mConversationId + "[" + mRecord + "]";
    }

    /**
     * 是否包含这段消息
     * @param pSegment 待验证的消息段
     * @return 是否包含
     */
    public boolean contains(MessageSegment pSegment) {
        initSegments();
        // Returns false for a null segment or when no ranges are stored.
        return pSegment != null && mFirstSegment != null && mFirstSegment.contains(pSegment);
    }

    /**
     * 重设max id
     */
    void resetMax(long pMaxId) {
        initSegments();
        // Clamps the head to the latest known id. Example: with head [100-200] and pMaxId 150, max
        // becomes 150 and min stays 100. With pMaxId 50, both max and min become 50.
        if (mFirstSegment != null && (mFirstSegment.getMaxId() > pMaxId || mFirstSegment.getMinId() > pMaxId)) {
            ChatLog.d(Const.BUSINESS, mConversationId + " max id error:" + mFirstSegment.getMaxId() + ",will reset to:" + pMaxId);
            mFirstSegment.setMaxId(pMaxId);
            if (mFirstSegment.getMinId() > pMaxId) {
                mFirstSegment.setMinId(pMaxId);
            }
            mRecord = mFirstSegment.toString();
            // Persists the corrected ranges right away, because this path is not followed by
            // another save.
            CompleteRecordDbOperator.saveCompleteRecord(this);
        }
    }

    /**
     * 是否需要请求
     * @param pMsgId 请求的消息id
     * @param pCount 请求消息的条数
     * @return 是否需要请求
     */
    boolean isRequestValid(long pMsgId, int pCount) {
        boolean result;
        // The first call always succeeds and creates the request. Later calls leave the decision
        // to CompleteRequest.checkValid.
        if (mRequest == null) {
            mRequest = new CompleteRequest(mConversationId, pMsgId, pCount);
            result = true;
        } else {
            result = mRequest.checkValid(pMsgId, pCount);
        }
        return result;
    }

    /**
     * 当前会话补齐结束
     */
    void onFinish() {
        String log = mConversationId + " complete finished";
        Log.d(Const.BUSINESS, log + ":" + mRequest);
        // Does nothing when no request was ever made for this conversation.
        if (mRequest != null) {
            mRequest.setFinished();
        }
    }

    MessageSegment getFirstSegment() {
        return mFirstSegment;
    }

    CompleteRequest getRequest() {
        return mRequest;
    }

    long getReadCursor() {
        return mReadCursor;
    }
}
