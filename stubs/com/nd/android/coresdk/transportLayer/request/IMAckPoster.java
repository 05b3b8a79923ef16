// Stand-in for IMAckPoster of the maker's IM SDK, absent from the sources: tells the IM server through the IM core
// that a message of the inbox arrived, so that it is not delivered again.
package com.nd.android.coresdk.transportLayer.request;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;

public class IMAckPoster {
    public static final IMAckPoster INSTANCE = new IMAckPoster();

    /** Only a message that came through the inbox (a positive inbox id) is acknowledged. */
    public void ackMessage(IMMessage message) {
        if (message != null && message.getInboxMsgId() > 0) {
            IMCore.instance.getMessageService().ackMessage(message);
        }
    }
}
