package com.torsavio.chatroom.core.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * Source of a replay's chat history, one page at a time.
 */
public interface IReplayChatHistroy {

    Observable<List<ISDPMessage>> getHistoryMessages(int offset, int limit);
}
