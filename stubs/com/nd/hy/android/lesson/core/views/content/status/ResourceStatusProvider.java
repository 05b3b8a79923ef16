/*
 * Stands in for the course study frame's registry of resource download states
 * (com.nd.hy.android.lesson.core.views.content.status, absent from the sources): the download side puts the state
 * and task of a resource (by resource type and id), the catalog rows read them; null while a resource has no task.
 */
package com.nd.hy.android.lesson.core.views.content.status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ResourceStatusProvider {
    INSTANCE;

    private final Map<String, ResDownloadStatus> mStatuses = new ConcurrentHashMap<>();
    private final Map<String, Long> mTaskIds = new ConcurrentHashMap<>();

    private static String key(String type, String uuid) {
        return type + "/" + uuid;
    }

    public ResDownloadStatus getDownloadStatus(String type, String uuid) {
        return mStatuses.get(key(type, uuid));
    }

    /** The download task of the resource; 0 when it has none. */
    public long getDownloadTaskId(String type, String uuid) {
        Long taskId = mTaskIds.get(key(type, uuid));
        return taskId == null ? 0L : taskId;
    }

    /** Kept by the download side each time a resource's task changes; a null status forgets the resource. */
    public void putDownloadStatus(String type, String uuid, long taskId, ResDownloadStatus status) {
        if (status == null) {
            mStatuses.remove(key(type, uuid));
            mTaskIds.remove(key(type, uuid));
        } else {
            mStatuses.put(key(type, uuid), status);
            mTaskIds.put(key(type, uuid), taskId);
        }
    }
}
