package com.nd.android.im.chatroom_ui.impl;

/**
 * The avatars of anonymous chat room users, as ICRComponent registers them: the same as the plug-in
 * entry's ChatRoomAnonymousAvatarManager.
 */
public class AnonymousAvatarProvider extends ChatRoomAnonymousAvatarManager {

    public AnonymousAvatarProvider(int placeHolderRes) {
        super(placeHolderRes);
    }
}
