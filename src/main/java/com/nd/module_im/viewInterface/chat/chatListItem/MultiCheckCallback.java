package com.nd.module_im.viewInterface.chat.chatListItem;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat screen's multiple choice of messages: opening it, and a message checked or unchecked.
 */
public interface MultiCheckCallback {
    void openMultiCheck();

    void check(ISDPMessage sdpMessage);

    void unCheck(ISDPMessage sdpMessage);
}
