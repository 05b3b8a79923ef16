// Stand-in for a piece of the IM transport layer absent from the sources: a message the server delivered to this user.
package com.nd.sdp.im.transportlayer.aidl.instream;

public interface IArriveMessage {
    String getContent();

    long getMsgId();

    long getTime();

    String getConversationId();

    long getInboxMsgId();

    int getQosFlag();

    long getMsgSeq();

    int getConvType();

    int getFlag();

    String getSenderUri();

    boolean isRead();

    boolean isRecall();

    int getPlatformType();

    boolean isListen();

    long getOwnerUid();
}
