package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

import java.util.List;

import rx.functions.Action0;

/**
 * A cell of the subject list a new room is made under: it shows one subject of the list and, when
 * picked, marks it the only one picked and calls back.
 */
public interface RoomSubjectSelector {
    void bind(List<ChatRoomSubjectWrapper> subjects, ChatRoomSubjectWrapper selected, Action0 callback);
}
