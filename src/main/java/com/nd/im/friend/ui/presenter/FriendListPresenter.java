package com.nd.im.friend.ui.presenter;

import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy;

import java.util.List;

/**
 * The friend list: loads the friends of every friend group, sorted by name, with the friend
 * settings of the app.
 */
public interface FriendListPresenter {
    void loadFriendList();

    void destroy();

    interface FriendListView {
        void getFriendListSuccess(FriendListResult result);

        void error(Throwable throwable);

        void pending(boolean show);
    }

    class FriendListResult {
        public final List<Friend> friends;
        /**
         * The friend settings of the app; null when they can't be had.
         */
        public final FriendAppPolicy settings;

        public FriendListResult(List<Friend> friends, FriendAppPolicy settings) {
            this.friends = friends;
            this.settings = settings;
        }
    }
}
