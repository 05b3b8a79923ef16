package com.nd.module_im.chatfilelist.db;

import android.text.TextUtils;

import com.nd.module_im.chatfilelist.model.CachedFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The files being sent into conversations, kept for the life of the process so that an unsent one
 * can be sent again.
 */
public final class TransferTaskCache {

    private static final TransferTaskCache INSTANCE = new TransferTaskCache();

    private final Map<String, CachedFile> mTasks = new LinkedHashMap<>();

    public static TransferTaskCache getInstance() {
        return INSTANCE;
    }

    private TransferTaskCache() {
    }

    public synchronized void saveTask(CachedFile cachedFile) {
        mTasks.put(cachedFile.getId(), cachedFile);
    }

    public synchronized List<CachedFile> listTasks(int contactType, long contactId) {
        List<CachedFile> result = new ArrayList<>();
        for (CachedFile file : mTasks.values()) {
            if (file.getContactType() == contactType && file.getContactId() == contactId) {
                result.add(file);
            }
        }
        return result;
    }

    public synchronized CachedFile findTask(int contactType, long contactId, String localPath) {
        for (CachedFile file : listTasks(contactType, contactId)) {
            if (TextUtils.equals(file.getLocalPath(), localPath)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Finds a task by its id, or by the id of the message that carries it.
     */
    public synchronized CachedFile findTaskById(String id) {
        CachedFile file = mTasks.get(id);
        if (file != null) {
            return file;
        }
        for (CachedFile task : mTasks.values()) {
            if (TextUtils.equals(task.getLocalMsgId(), id) || TextUtils.equals(task.getDentryId(), id)) {
                return task;
            }
        }
        return null;
    }

    public synchronized void deleteTask(String id) {
        mTasks.remove(id);
    }
}
