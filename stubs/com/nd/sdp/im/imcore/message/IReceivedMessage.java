// Stand-in for the IM core's message interfaces (absent from the sources): a message the server delivered.
package com.nd.sdp.im.imcore.message;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public interface IReceivedMessage extends IMessage {
    String getSender();

    boolean isRead();

    boolean isRecall();

    int getPlatformType();

    boolean isListen();

    long getOwnerUid();
}
