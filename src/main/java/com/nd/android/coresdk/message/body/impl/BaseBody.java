package com.nd.android.coresdk.message.body.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;

/**
 * A body whose content is kept as text, with the flags that tell how a message of this type is
 * stored, acknowledged, shown and sent.
 */
public class BaseBody implements IMessageBody {

    private static final long serialVersionUID = 1L;

    /** Content type of a burn-after-reading message: the body's type with this suffix. */
    public static final String BURN_SUFFIX = "/burn";

    protected String mContentType = "";
    protected String mContent = "";
    protected boolean mIsNeedSaveDb = true;
    protected boolean mIsNeedFeedback = true;
    protected boolean mIsNeedShowInConversation = true;
    protected boolean mIsNeedAutoResend = true;
    protected int mRemainTime;
    protected transient IMessageSender mSender;

    public BaseBody() {
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public String encode() {
        return getContent();
    }

    @Override
    public String getSearchText() {
        return mContent == null ? "" : mContent;
    }

    public boolean isNeedSaveDb() {
        return mIsNeedSaveDb;
    }

    public boolean isNeedFeedback() {
        return mIsNeedFeedback;
    }

    public boolean isNeedShowInConversation() {
        return mIsNeedShowInConversation;
    }

    public boolean isNeedAutoResend() {
        return mIsNeedAutoResend;
    }

    public IMessageSender getSender() {
        return mSender;
    }

    public void setSender(IMessageSender sender) {
        mSender = sender;
    }

    /** Seconds that a burn-after-reading message stays after it was read. */
    public int getRemainTime() {
        return mRemainTime;
    }

    /** Marks the body as burn-after-reading: its content type gets the burn suffix. */
    public void setBurn() {
        if (mContentType != null && !mContentType.endsWith(BURN_SUFFIX)) {
            mContentType = mContentType + BURN_SUFFIX;
        }
    }

    /** The text shown in place of a recalled message of this type, or null. */
    public String getRecallMsg() {
        return null;
    }

    /** Lets the body add message extensions it derives from its content. */
    public void addExtIfNeed(@NonNull IMMessage message) {
    }

    /** Business handling of a received message of this type; CONTINUE lets it go on to the conversation. */
    public ProcessorResult processBusiness(@NonNull IMMessage message) {
        return ProcessorResult.CONTINUE;
    }
}
