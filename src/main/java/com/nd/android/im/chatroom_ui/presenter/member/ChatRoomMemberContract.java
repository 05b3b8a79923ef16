package com.nd.android.im.chatroom_ui.presenter.member;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

import java.util.List;

/**
 * The members of a chat room, loaded page by page, and a search among those loaded.
 */
public interface ChatRoomMemberContract {
    void cancel();

    void loadMembers(int offset, int limit);

    void searchMembers(String keyword);

    interface ChatRoomMemberView {
        void onMembersLoaded(int offset, int limit, List<IChatRoomMember> members);

        void onMembersLoadFailed(Throwable throwable);

        void onSearchResult(List<IChatRoomMember> members);

        void onSearchFailed(Throwable throwable);
    }
}
