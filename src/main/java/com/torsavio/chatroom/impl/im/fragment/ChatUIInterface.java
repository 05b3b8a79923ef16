package com.torsavio.chatroom.impl.im.fragment;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What the page that holds a live chat is told: an error of the chat, each message sent and each
 * message received.
 */
public interface ChatUIInterface {

    void onChatError();

    void onMessageSend(ISDPMessage message);

    void onMessageReceived(ISDPMessage message);
}
