/*
 * Implements the transfer-task store as a thin layer over TransferTaskCache, passing each call
 * through with the same arguments. The class is package-private and is handed out by
 * TransmitFactoryImpl.getFileInfoDao.
 */
package com.nd.module_im.chatfilelist.service.impl;

import com.nd.module_im.chatfilelist.db.TransferTaskCache;
import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.chatfilelist.service.FileInfoDao;

import java.util.ArrayList;
import java.util.List;

class FileInfoDaoImpl implements FileInfoDao {
    private static volatile FileInfoDaoImpl instance = null;
    public static FileInfoDaoImpl getInstance() {
        if (instance == null) {
            synchronized (FileInfoDaoImpl.class) {
                instance = new FileInfoDaoImpl();
            }
        }
        return instance;
    }
    private FileInfoDaoImpl(){}

    @Override
    public List<CachedFile> listTransferTasks(int contactType, long contactId) throws Exception {
        List<CachedFile> list = TransferTaskCache.getInstance().listTasks(contactType, contactId);
        // A null list from the cache becomes an empty one, so callers can iterate without a null
        // check.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    @Override
    public CachedFile findTransferTask(int contactType, long contactId,
                                            String localPath) throws Exception {
        return TransferTaskCache.getInstance().findTask(contactType, contactId, localPath);
    }

    @Override
    public CachedFile findTransferTaskById(String dentryId) throws Exception {
        return TransferTaskCache.getInstance().findTaskById(dentryId);
    }

    @Override
    public void deleteTransferTask(CachedFile cachedFile) throws Exception {
        // The task is deleted by its own id, so cachedFile must be non-null.
        TransferTaskCache.getInstance().deleteTask(cachedFile.getId());
    }
}
