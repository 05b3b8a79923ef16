package com.nd.android.im.chatroom_ui.view.fragment.room;

import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_ui.view.activity.hall.listener.HallListener;
import com.nd.android.im.chatroom_ui.view.fragment.hall.ChatroomHallTabFragment_Anonymous;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One page of the hall's pager: the anonymous rooms of a category, refreshed on demand; the hall
 * hears its refreshes.
 */
public class RoomListFragment extends ChatroomHallTabFragment_Anonymous {

    public RoomListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RoomListFragment newInstance(ChatRoomCategory category) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatroom_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setHallListener(HallListener listener) {
        setRefreshListener(listener);
    }

    /** Reloads the first page; before the page is shown there is nothing to reload. */
    public void refresh() {
        if (rootView != null) {
            refreshData();
        }
    }

    public int getRoomCount() {
        return getItemCount();
    }
}
