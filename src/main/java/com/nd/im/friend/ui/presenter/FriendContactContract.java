package com.nd.im.friend.ui.presenter;

import org.jetbrains.annotations.NotNull;

/**
 * The friend entry of the contacts page and the request row of the friend list: the count of
 * unread friend requests, loaded once and followed while the presenter lives.
 */
public interface FriendContactContract {
    /**
     * Loads the count and follows its changes.
     */
    void start();

    void loadUnreadRequestCount();

    void onDestroy();

    void destroy();

    interface FriendContactView {
        void onLoadUnreadRequestSucs(int count);

        void onLoadUnreadRequestFail(@NotNull Throwable throwable);
    }
}
