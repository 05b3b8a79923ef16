/*
 * Stand-in for the maker's content service SDK (com.nd.contentService): an exception of a transfer.
 */
package com.nd.contentService;

public interface ContentServiceExceptionListener {
    void onException(String remoteUrl, String localPath, boolean isDownload, Exception e);
}
