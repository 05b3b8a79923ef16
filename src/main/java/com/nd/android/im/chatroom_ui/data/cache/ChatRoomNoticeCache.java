package com.nd.android.im.chatroom_ui.data.cache;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest notice text of each chat room (by room id) that this device published or was told of;
 * a dismissed room's entry is removed.
 */
public enum ChatRoomNoticeCache {
    INSTANCE;

    private final Map<String, String> mNotices = new ConcurrentHashMap<>();

    public void save(String roomId, String notice) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        mNotices.put(roomId, notice == null ? "" : notice);
    }

    /** The notice of the room, or null when none is known. */
    public String get(String roomId) {
        return TextUtils.isEmpty(roomId) ? null : mNotices.get(roomId);
    }

    public void remove(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            mNotices.remove(roomId);
        }
    }
}
