/*
 * Declares the stored transfer-task operations: list a conversation's tasks, find one by
 * conversation and local path or by id, and delete one; every method may throw.
 */
package com.nd.module_im.chatfilelist.service;

import com.nd.module_im.chatfilelist.model.CachedFile;

import java.util.List;

public interface FileInfoDao {
    List<CachedFile> listTransferTasks(int contactType, long contactId) throws Exception;

    CachedFile findTransferTask(int contactType, long contactId, String localPath) throws Exception;

    CachedFile findTransferTaskById(String id) throws Exception;

    void deleteTransferTask(CachedFile cachedFile) throws Exception;
}
