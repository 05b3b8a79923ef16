/*
 * Builds the download options for one dentry from a save path and a file name.
 */
package com.nd.module_im.chatfilelist.service;

import com.nd.android.sdp.dm.options.DownloadOptions;

public interface DownloadOptionsFactory {
    DownloadOptions buildDownloadOptions(String dentryId, String savePath, String fileName) throws Exception;
}
