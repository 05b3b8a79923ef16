package com.nd.module_im.im.presenter;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Presenter of a chat history page: loads pages of a conversation's earlier (or later) messages.
 */
public interface IChatFragment_HistoryPresenter {
    /**
     * Loads a page of {@code count} messages next to the message {@code msgId}; older ones when
     * {@code queryOld}. The result reaches {@link IView#onMessageGet}.
     */
    void getMoreMessages(long msgId, int count, boolean queryOld);

    /** Drops any load in flight. */
    void quit();

    interface IView {
        IConversation getConversation();

        /** A page of messages, or null when none could be loaded. */
        void onMessageGet(IConversation.QueryHistoryResult result);
    }
}
