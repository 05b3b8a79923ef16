/*
 * Holds one process-wide map from reminder id to remind request, shared by concurrent callers. A
 * request added again under the same id replaces the older one.
 */
package com.nd.android.im.remind.sdk.domainModel.remindRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The remind requests the current user has seen, by reminder id.
 */
public final class RemindRequestCache {
    private static final RemindRequestCache sInstance = new RemindRequestCache();

    private final Map<String, IRemindRequest> mRequests = new ConcurrentHashMap<>();

    private RemindRequestCache() {
    }

    public static RemindRequestCache getInstance() {
        return sInstance;
    }

    public void add(IRemindRequest pRequest) {
        // ConcurrentHashMap rejects null keys, so requests without an id are skipped rather than
        // throwing.
        if (pRequest != null && pRequest.getRemindID() != null) {
            mRequests.put(pRequest.getRemindID(), pRequest);
        }
    }

    public IRemindRequest get(String pRemindID) {
        return pRemindID == null ? null : mRequests.get(pRemindID);
    }

    public void clear() {
        mRequests.clear();
    }
}
