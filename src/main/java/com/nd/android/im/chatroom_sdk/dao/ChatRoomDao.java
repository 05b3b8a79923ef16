/*
 * Wraps the chat-room REST server: it lists rooms by type and category or by owner, fetches,
 * creates, patches and deletes single rooms, lists subjects, and lists and posts a room's notices.
 * URLs are built from ServerUrl.getApiUrl() with room ids URL-encoded, and list answers are
 * unwrapped from an ItemsResult through getItems().
 */
package com.nd.android.im.chatroom_sdk.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.im.chatroom_sdk.impl.data.ChatRoomImpl;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat-room server's rooms and notices ({@link ServerUrl#getApiUrl()}/rooms...). Each call blocks on the
 * request; a refusal is a DaoException with the server's status.
 */
public class ChatRoomDao extends RestDao<ChatRoomImpl> {

    @Override
    protected String getResourceUri() {
        // This is the base for every room call; getMyRooms and getSubjects build their own paths
        // under the API URL instead.
        return ServerUrl.getApiUrl() + "/rooms";
    }

    private String roomUrl(String roomId) {
        // The id is encoded so characters such as "/" or spaces stay inside one path segment; a
        // null id becomes an empty segment, giving ".../rooms/".
        return getResourceUri() + "/" + encode(roomId);
    }

    /** The hall's rooms of a type, sorted by the category. */
    public List<ChatRoomImpl> getRooms(ChatRoomType type, ChatRoomCategory category, int offset, int limit)
            throws DaoException {
        // Paging uses the "$offset" and "$limit" query names; for example, offset 20 with limit 10
        // asks for the third page of ten.
        String url = getResourceUri() + "?type=" + type.getValue() + "&category=" + category.getValue()
                + "&$offset=" + offset + "&$limit=" + limit;
        return get(url, null, new TypeReference<ItemsResult<ChatRoomImpl>>() {
        }).getItems();
    }

    /** The rooms of a type that the signed-in user owns. */
    public List<ChatRoomImpl> getMyRooms(ChatRoomType type, int offset, int limit) throws DaoException {
        String url = ServerUrl.getApiUrl() + "/users/me/rooms?type=" + type.getValue()
                + "&$offset=" + offset + "&$limit=" + limit;
        return get(url, null, new TypeReference<ItemsResult<ChatRoomImpl>>() {
        }).getItems();
    }

    public ChatRoomImpl getRoom(String roomId) throws DaoException {
        return get(roomUrl(roomId), null, ChatRoomImpl.class);
    }

    public ChatRoomImpl createRoom(ChatRoomType type, String subjectId, String name, String description)
            throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type.getValue());
        // subject_id is left out of the body when it is null, while name and description are put
        // in the body whatever their value.
        if (subjectId != null) {
            body.put("subject_id", subjectId);
        }
        body.put("name", name);
        body.put("description", description);
        return post(getResourceUri(), body, null, ChatRoomImpl.class);
    }

    public List<ChatRoomSubject> getSubjects() throws DaoException {
        return get(ServerUrl.getApiUrl() + "/subjects", null, new TypeReference<ItemsResult<ChatRoomSubject>>() {
        }).getItems();
    }

    public ChatRoomImpl updateRoom(String roomId, String name, String description) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        // Null fields are left out of the PATCH body, so a call with both fields null sends an
        // empty map.
        if (name != null) {
            body.put("name", name);
        }
        if (description != null) {
            body.put("description", description);
        }
        return patch(roomUrl(roomId), body, null, ChatRoomImpl.class);
    }

    public void deleteRoom(String roomId) throws DaoException {
        // The answer is read as a String and dropped; only a DaoException signals failure.
        delete(roomUrl(roomId), null, String.class);
    }

    public List<ChatRoomNotice> getNotices(String roomId, int offset, int limit) throws DaoException {
        String url = roomUrl(roomId) + "/notices?$offset=" + offset + "&$limit=" + limit;
        return get(url, null, new TypeReference<ItemsResult<ChatRoomNotice>>() {
        }).getItems();
    }

    public ChatRoomNotice createNotice(String roomId, String content) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("content", content);
        return post(roomUrl(roomId) + "/notices", body, null, ChatRoomNotice.class);
    }

    static String encode(String value) {
        try {
            // A null value is encoded as "", and spaces become "+", so "a b/c" gives "a+b%2Fc".
            // Every Java platform supports UTF-8, so the raw-value fallback is not reached in
            // practice.
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
