package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.List;

import rx.Observable;

/**
 * The users of chat rooms of one type on the chat-room server. As IChatRoomOperator: asked when subscribed,
 * the users answered are kept in the manager's cache.
 */
public interface IChatRoomUserOperator {
    /** The signed-in user as rooms of this type show the user. */
    Observable<IChatUser> getMyDetail();

    /** The users of these ids (those the server knows). */
    Observable<List<IChatUser>> getUserInfo(List<String> userIds);

    /** A page of the users in the room now, with their roles. */
    Observable<List<IChatRoomMember>> getOnlineMembers(String roomId, int offset, int limit);

    /** A page of the room's administrators (the owner first). */
    Observable<List<IChatRoomMember>> getAdmins(String roomId, int offset, int limit);

    /** Makes these users administrators; the owner only. */
    Observable<Boolean> addAdmins(String roomId, List<String> userIds);

    Observable<Boolean> removeAdmin(String roomId, String userId);

    /** A page of the users kept out of the room. */
    Observable<List<IChatUser>> getBlackList(String roomId, int offset, int limit);

    /** Keeps these users out of the room (and puts them out now); owner and administrators only. */
    Observable<Boolean> addToBlackList(String roomId, List<String> userIds);

    Observable<Boolean> removeFromBlackList(String roomId, String userId);

    /** Puts a user out of the room now; owner and administrators only. */
    Observable<Boolean> kickMember(String roomId, String userId);
}
