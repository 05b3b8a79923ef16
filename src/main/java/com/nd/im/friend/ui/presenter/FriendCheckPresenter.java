package com.nd.im.friend.ui.presenter;

import org.jetbrains.annotations.Nullable;

/**
 * Checks whether a user is a friend of the signed-in user.
 */
public interface FriendCheckPresenter {
    void checkFriend(String uri);

    void destroy();

    interface CheckView {
        void onCheckSucs(@Nullable Boolean isFriend);

        void onCheckFaild(@Nullable Throwable throwable);
    }
}
