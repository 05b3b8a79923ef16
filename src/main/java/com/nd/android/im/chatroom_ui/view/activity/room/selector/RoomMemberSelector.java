package com.nd.android.im.chatroom_ui.view.activity.room.selector;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * The choice of users on an invite list: which are chosen, and which may not be chosen (already
 * in the room).
 */
public interface RoomMemberSelector {
    boolean isSelected(IChatUser user);

    boolean isDisabled(IChatUser user);
}
