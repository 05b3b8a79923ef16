/*
 * Keeps sessions in a concurrent map keyed by conversation id. Lookup by that id is a direct get,
 * while lookup by app key or group id scans every entry and returns the first match.
 */
package com.nd.sdp.im.customerservice.basicService.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.im.customerservice.info.ServiceSessionInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryAppConvCache implements AppConvCache {
    /**
     * A later put with the same conversation id replaces the earlier session.
     */
    private Map<String, ServiceSessionInfo> entries = new ConcurrentHashMap<>();

    @Override
    public void put(@NonNull ServiceSessionInfo session) {
        entries.put(session.getConversationID(), session);
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Nullable
    @Override
    public ServiceSessionInfo getByConversationId(@NonNull String conversationID) {
        return entries.get(conversationID);
    }

    @Nullable
    @Override
    public ServiceSessionInfo getByAppKey(@NonNull String appKey) {
        for (Map.Entry<String, ServiceSessionInfo> e : entries.entrySet()) {
            // The match ignores case, so "Abc" and "abc" find the same session; if several
            // sessions match, which one is returned depends on map iteration order.
            if (e.getValue().getAppKey().equalsIgnoreCase(appKey)) {
                return e.getValue();
            }
        }

        return null;
    }

    @Nullable
    @Override
    public ServiceSessionInfo getByGroupId(long groupId) {
        for (Map.Entry<String, ServiceSessionInfo> e : entries.entrySet()) {
            if (e.getValue().getGroupID() == groupId) {
                return e.getValue();
            }
        }

        return null;
    }
}
