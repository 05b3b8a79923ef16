package com.nd.android.im.chatroom_ui.impl;

/**
 * The covers of chat rooms, as ICRComponent registers them: the same as the plug-in entry's
 * ChatRoomCoverAvatarManager.
 */
public class ChatRoomAvatarProvider extends ChatRoomCoverAvatarManager {

    public ChatRoomAvatarProvider(int placeHolderRes) {
        super(placeHolderRes);
    }
}
