/*
 * Fills the hall with anonymous rooms: the pager's two tabs are RoomListFragments for
 * ChatRoomCategory.HOTTEST and NEWEST.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_ui.view.fragment.room.RoomListFragment;
import com.nd.android.im.chatroom_ui.view.pager.RoomPagerAdapter;

/**
 * The hall of the anonymous chat rooms (cmp://com.nd.social.im/chat_room_hall).
 */
public class ChatroomHallActivity_Anonymous extends ChatroomHallBaseActivity {

    @Override
    protected RoomPagerAdapter createPagerAdapter() {
        // Both fragments are built by this adapter subclass, one per category, so the base
        // activity never picks categories itself.
        return new RoomPagerAdapter(this, getSupportFragmentManager(), this) {
            @NonNull
            @Override
            protected RoomListFragment createHottestFragment() {
                return RoomListFragment.newInstance(ChatRoomCategory.HOTTEST);
            }

            @NonNull
            @Override
            protected RoomListFragment createNewestFragment() {
                return RoomListFragment.newInstance(ChatRoomCategory.NEWEST);
            }
        };
    }
}
