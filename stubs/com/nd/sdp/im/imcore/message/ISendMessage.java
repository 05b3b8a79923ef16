// Stand-in for the IM core's message interfaces (absent from the sources): a message the program sends.
package com.nd.sdp.im.imcore.message;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public interface ISendMessage extends IMessage {
}
