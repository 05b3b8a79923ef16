/*
 * Stand-in for the maker's content service SDK (com.nd.contentService): what an upload or a download
 * tells its caller, keyed by the local file's path.
 */
package com.nd.contentService.interfaces;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

public interface ContentServiceRequestListener {
    /** The file at localPath is on the server as dentry. */
    void onUploadSuccess(String localPath, Dentry dentry, String md5);

    void onDownloadSuccess(String remoteUrl, String localPath, String md5);

    /** Progress of the transfer of the file at localPath. */
    void onProgressed(String localPath, long current, long total);

    void onException(String remoteUrl, String localPath, boolean isDownload, Exception e);

    /** The upload session of entity expired: the caller puts a new one into it. */
    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;
}
