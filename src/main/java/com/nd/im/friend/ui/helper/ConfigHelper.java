package com.nd.im.friend.ui.helper;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;

/**
 * Settings of the friend pages: a friend can be given a remark name unless the app closes
 * friends ("im_close_friend" of the IM friend list page).
 */
public final class ConfigHelper {
    public static final Companion Companion = new Companion();

    private ConfigHelper() {
    }

    public static boolean isShowRemark() {
        return !CompPage_FriendList.isCloseFriend();
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isRemarkEnabled() {
            return isShowRemark();
        }
    }
}
