// Stand-in for a piece of the IM transport layer absent from the sources: a message as the transport layer sends and answers it.
package com.nd.sdp.im.transportlayer.aidl.instream;

public interface IMessage {
    String getSendContent();

    long getMsgId();

    long getTime();

    String getConversationId();

    int getSeq();

    long getInboxMsgId();

    int getResend();

    void setResendAndSave(int resend);

    int getQosFlag();

    String getLocalMsgID();

    String getContentType();

    boolean isNeedFeedback();

    long getMsgSeq();

    int getConversationType();

    int getFlag();
}
