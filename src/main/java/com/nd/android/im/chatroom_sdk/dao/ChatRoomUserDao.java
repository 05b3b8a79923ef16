/*
 * Builds REST requests for the chat-room server's user resources and sends them through the
 * inherited RestDao get, post and delete calls. Users sit under the API root plus "/users". A
 * room's online members, admins and black list sit under "/rooms/{roomId}/{what}", with the room
 * id passed through ChatRoomDao.encode. List calls append an offset-and-limit page query and
 * unwrap the server's items wrapper through ItemsResult, so a missing items field gives an empty
 * list. Additions send a body map with one "ids" entry, and single removals put the encoded user
 * id into the path.
 */
package com.nd.android.im.chatroom_sdk.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.im.chatroom_sdk.impl.data.ChatRoomMemberImpl;
import com.nd.android.im.chatroom_sdk.impl.data.ChatUserImpl;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat-room server's users: the signed-in user's identity, users by id, and each room's online members,
 * administrators and black list.
 */
public class ChatRoomUserDao extends RestDao<ChatUserImpl> {

    @Override
    protected String getResourceUri() {
        // The API root is read from ServerUrl at each call, so a later ServerUrl.setUrl changes
        // where every request below goes.
        return ServerUrl.getApiUrl() + "/users";
    }

    /**
     * The tail in what is not encoded here, so callers encode any user id they put into it, as the
     * removal methods do.
     */
    private static String roomUrl(String roomId, String what) {
        return ServerUrl.getApiUrl() + "/rooms/" + ChatRoomDao.encode(roomId) + "/" + what;
    }

    private static String page(int offset, int limit) {
        // Offset and limit go in unchecked; offset 20 and limit 10 give "?$offset=20&$limit=10".
        return "?$offset=" + offset + "&$limit=" + limit;
    }

    /** The signed-in user as rooms of the type show the user. */
    public ChatUserImpl getMe(ChatRoomType type) throws DaoException {
        return get(getResourceUri() + "/me?type=" + type.getValue(), null, ChatUserImpl.class);
    }

    public List<ChatUserImpl> getUsers(List<String> userIds) throws DaoException {
        // The ids are joined with commas before encoding, so ["a", "b"] is sent as the encoded
        // form of "a,b".
        String url = getResourceUri() + "?ids=" + ChatRoomDao.encode(TextUtils.join(",", userIds));
        // The anonymous TypeReference subclass keeps the generic type at runtime, so the parser
        // can build ItemsResult<ChatUserImpl> and not a raw map.
        return get(url, null, new TypeReference<ItemsResult<ChatUserImpl>>() {
        }).getItems();
    }

    public List<ChatRoomMemberImpl> getOnlineMembers(String roomId, int offset, int limit) throws DaoException {
        return get(roomUrl(roomId, "online_members") + page(offset, limit), null,
                new TypeReference<ItemsResult<ChatRoomMemberImpl>>() {
                }).getItems();
    }

    public List<ChatRoomMemberImpl> getAdmins(String roomId, int offset, int limit) throws DaoException {
        return get(roomUrl(roomId, "admins") + page(offset, limit), null,
                new TypeReference<ItemsResult<ChatRoomMemberImpl>>() {
                }).getItems();
    }

    public void addAdmins(String roomId, List<String> userIds) throws DaoException {
        // The answer is read as a String and dropped, so failure shows only as a DaoException.
        post(roomUrl(roomId, "admins"), idsBody(userIds), null, String.class);
    }

    public void removeAdmin(String roomId, String userId) throws DaoException {
        delete(roomUrl(roomId, "admins/" + ChatRoomDao.encode(userId)), null, String.class);
    }

    public List<ChatUserImpl> getBlackList(String roomId, int offset, int limit) throws DaoException {
        return get(roomUrl(roomId, "blacklist") + page(offset, limit), null,
                new TypeReference<ItemsResult<ChatUserImpl>>() {
                }).getItems();
    }

    public void addToBlackList(String roomId, List<String> userIds) throws DaoException {
        post(roomUrl(roomId, "blacklist"), idsBody(userIds), null, String.class);
    }

    public void removeFromBlackList(String roomId, String userId) throws DaoException {
        delete(roomUrl(roomId, "blacklist/" + ChatRoomDao.encode(userId)), null, String.class);
    }

    public void kick(String roomId, String userId) throws DaoException {
        // A kick is a delete on the user's entry under the room's online members.
        delete(roomUrl(roomId, "online_members/" + ChatRoomDao.encode(userId)), null, String.class);
    }

    private static Map<String, Object> idsBody(List<String> userIds) {
        Map<String, Object> body = new HashMap<>();
        body.put("ids", userIds);
        return body;
    }
}
