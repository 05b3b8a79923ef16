package com.nd.module_im.chatfilelist;

import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.chatfilelist.service.FileInfoDao;

/**
 * The chat's view of the file transfers: the cached transfer task of a message, so that deleting
 * the message also drops its task.
 */
public final class ChatFileListManager {

    private static final ChatFileListManager INSTANCE = new ChatFileListManager();

    public static ChatFileListManager getInstance() {
        return INSTANCE;
    }

    private ChatFileListManager() {
    }

    public Handler getHandler(int contactType) {
        return new Handler(ChatUploadManager.getInstance().getHandler(contactType).getFileInfoDao());
    }

    public static final class Handler {
        private final FileCache mFileCache;

        Handler(FileInfoDao dao) {
            mFileCache = new FileCache(dao);
        }

        public FileCache getFileCache() {
            return mFileCache;
        }
    }

    public static final class FileCache {
        private final FileInfoDao mDao;

        FileCache(FileInfoDao dao) {
            mDao = dao;
        }

        /**
         * @return the task of the message, or null when there is none or the store fails
         */
        public CachedFile getCachedFile(String localMsgId) {
            try {
                return mDao.findTransferTaskById(localMsgId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void removeCachedFile(CachedFile cachedFile) {
            try {
                mDao.deleteTransferTask(cachedFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
