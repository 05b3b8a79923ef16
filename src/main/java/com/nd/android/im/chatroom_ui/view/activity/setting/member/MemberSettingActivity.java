package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * A screen that lets the user check members of a chat room: the member rows ask it for their check
 * state and hand it their clicks.
 */
public interface MemberSettingActivity {
    void onMemberClick(IChatRoomMember member);

    boolean isMemberChecked(IChatRoomMember member);

    /** Checked by the caller of the screen; the user cannot uncheck it. */
    boolean isMemberForceChecked(IChatRoomMember member);
}
