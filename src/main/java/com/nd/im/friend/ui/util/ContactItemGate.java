package com.nd.im.friend.ui.util;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;

/**
 * Whether the friend entries show, from the IM component's page settings: the friend entry of the
 * contacts page is off when the app closes friends ("im_close_friend" of the friend list page);
 * the file assistant row follows "im_aide_visable" of the chat list page.
 */
public final class ContactItemGate {
    private ContactItemGate() {
    }

    public static boolean isDisabled() {
        return CompPage_FriendList.isCloseFriend();
    }

    public static boolean isFileAssistantEnabled() {
        return CompPage_ChatList.isFileAideVisible();
    }
}
