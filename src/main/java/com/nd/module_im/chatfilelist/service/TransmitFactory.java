/*
 * Hands out the transfer-task store and creates a transfer task for a local file in a
 * conversation.
 */
package com.nd.module_im.chatfilelist.service;

import com.nd.module_im.chatfilelist.model.CachedFile;

public interface TransmitFactory {
    FileInfoDao getFileInfoDao();

    CachedFile createTransmitTask(String conversationId, String localPath, String md5, int contactType, long contactId) throws Exception;
}
