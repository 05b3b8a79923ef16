package com.nd.android.im.chatroom_ui.chatRoomEntry;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;

/**
 * A subject of the chat-room server in a list the user picks one from: the subject and whether it is the
 * picked one.
 */
public class ChatRoomSubjectWrapper {
    private final ChatRoomSubject mRoomSubject;
    private boolean mSelected;

    public ChatRoomSubjectWrapper(ChatRoomSubject roomSubject) {
        mRoomSubject = roomSubject;
    }

    public ChatRoomSubject getRoomSubject() {
        return mRoomSubject;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
