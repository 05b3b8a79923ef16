/*
 * The page asks for a slice of history by start index and count. The view hears back with
 * messages, an error, or that nothing is left.
 */
package com.torsavio.chatroom.core.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter of a replay's chat history page.
 */
public interface IReplayChatHistroyFragmentPresenter {

    void getHistroyMessage(int messageFrom, int numOneTimes);

    interface IView {

        void addHistroyData(List<ISDPMessage> messages);

        void getHistroyDataError();

        void hasNoHistroyData();
    }
}
