/*
 * Stand-in for the maker's content service SDK (com.nd.contentService): what an upload of
 * ContentService_Upload tells its caller, keyed by the task (the local file's path).
 */
package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

public interface ContentServiceTransmitListener {
    boolean isCancelled(String taskId);

    void onProgressed(String taskId, long current, long total);

    /** The upload session of entity expired: the caller puts a new one into it. */
    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;

    void onFail(String taskId, String msg, int type);

    /** The file is on the content service; url names it (its dentry id). */
    void onSuccess(String taskId, String url, String md5);
}
