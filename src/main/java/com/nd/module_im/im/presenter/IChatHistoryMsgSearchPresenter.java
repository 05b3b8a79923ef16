package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter of the search in a conversation's history.
 */
public interface IChatHistoryMsgSearchPresenter {
    /** Searches {@code count} messages from {@code start} containing {@code key}, between the times. */
    void searchHistoryMsg(String key, long start, int count, String startTime, String endTime);

    void cancel();

    boolean isGettingData();

    void onDestroy();

    interface IView {
        IConversation getConversation();

        void onSearchSuccess(List<ISDPMessage> result);

        void onSearchFail();
    }
}
