// Stand-in for a piece of the IM transport layer absent from the sources: a copy of a message handed to the core service, with the operation it is for.
package com.nd.sdp.im.transportlayer.aidl.instream;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSdpMessage implements IMessage, Parcelable {
    private String sendContent;
    private long msgId;
    private long time;
    private String conversationId;
    private int seq;
    private long inboxMsgId;
    private int resend;
    private int qosFlag;
    private String localMsgID;
    private String contentType;
    private boolean needFeedback;
    private long msgSeq;
    private int conversationType;
    private int flag;
    private int operationType;

    public BaseSdpMessage(IMessage message) {
        sendContent = message.getSendContent();
        msgId = message.getMsgId();
        time = message.getTime();
        conversationId = message.getConversationId();
        seq = message.getSeq();
        inboxMsgId = message.getInboxMsgId();
        resend = message.getResend();
        qosFlag = message.getQosFlag();
        localMsgID = message.getLocalMsgID();
        contentType = message.getContentType();
        needFeedback = message.isNeedFeedback();
        msgSeq = message.getMsgSeq();
        conversationType = message.getConversationType();
        flag = message.getFlag();
    }

    protected BaseSdpMessage(Parcel in) {
        sendContent = in.readString();
        msgId = in.readLong();
        time = in.readLong();
        conversationId = in.readString();
        seq = in.readInt();
        inboxMsgId = in.readLong();
        resend = in.readInt();
        qosFlag = in.readInt();
        localMsgID = in.readString();
        contentType = in.readString();
        needFeedback = in.readInt() != 0;
        msgSeq = in.readLong();
        conversationType = in.readInt();
        flag = in.readInt();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendContent);
        dest.writeLong(msgId);
        dest.writeLong(time);
        dest.writeString(conversationId);
        dest.writeInt(seq);
        dest.writeLong(inboxMsgId);
        dest.writeInt(resend);
        dest.writeInt(qosFlag);
        dest.writeString(localMsgID);
        dest.writeString(contentType);
        dest.writeInt(needFeedback ? 1 : 0);
        dest.writeLong(msgSeq);
        dest.writeInt(conversationType);
        dest.writeInt(flag);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseSdpMessage> CREATOR = new Creator<BaseSdpMessage>() {
        @Override
        public BaseSdpMessage createFromParcel(Parcel in) {
            return new BaseSdpMessage(in);
        }

        @Override
        public BaseSdpMessage[] newArray(int size) {
            return new BaseSdpMessage[size];
        }
    };

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    @Override
    public String getSendContent() {
        return sendContent;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public int getSeq() {
        return seq;
    }

    @Override
    public long getInboxMsgId() {
        return inboxMsgId;
    }

    @Override
    public int getResend() {
        return resend;
    }

    @Override
    public void setResendAndSave(int resend) {
        this.resend = resend;
    }

    @Override
    public int getQosFlag() {
        return qosFlag;
    }

    @Override
    public String getLocalMsgID() {
        return localMsgID;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public boolean isNeedFeedback() {
        return needFeedback;
    }

    @Override
    public long getMsgSeq() {
        return msgSeq;
    }

    @Override
    public int getConversationType() {
        return conversationType;
    }

    @Override
    public int getFlag() {
        return flag;
    }
}
