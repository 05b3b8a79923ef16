/*
 * Stand-in for the maker's content service entry (com.nd.contentService.ContentService): the
 * components start the content service's file store (dentry) with it.
 */
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.content.CsManager;

public enum ContentService {
    instance;

    private Handler uiHandler;
    private Context context;
    /** Local paths of the files being uploaded through doUploadFile. */
    private final java.util.Set<String> uploadingPaths = java.util.Collections.newSetFromMap(
            new java.util.concurrent.ConcurrentHashMap<String, Boolean>());

    /**
     * Starts the content service's file store for the app: keeps the UI handler and the
     * application context, and starts the content service SDK (which holds only its addresses).
     */
    public void initDentry(Handler uiHandler, Context context) {
        this.uiHandler = uiHandler;
        this.context = context == null ? null : context.getApplicationContext();
        CsManager.initializeByAsyn();
    }

    /**
     * Uploads the entity's file to its path (service = the path's first segment) with its session, through
     * the content library's CSClient; the listener hears progress, the uploaded entry or the failure, each
     * keyed by the local file's path. blockSize, expireDays, scope (-1: the library's) and async are the
     * caller's wishes; the library sets its own block size and always uploads in the background.
     */
    public void doUploadFile(Context context, final ContentServiceUploadEntity entity, int blockSize, int expireDays,
                             int scope, final com.nd.contentService.interfaces.ContentServiceRequestListener listener,
                             boolean async) throws ContentServiceException {
        if (entity == null || entity.file == null || entity.path == null || entity.session == null) {
            throw new ContentServiceException("upload needs a file, a path and a session");
        }
        final java.util.UUID session;
        try {
            session = java.util.UUID.fromString(entity.session);
        } catch (IllegalArgumentException e) {
            throw new ContentServiceException("upload session is no UUID: " + entity.session, e);
        }
        final String localPath = entity.file.getAbsolutePath();
        String name = entity.fileName != null ? entity.fileName : entity.file.getName();
        String remotePath = entity.path + "/" + name;
        uploadingPaths.add(localPath);
        com.nd.smartcan.content.obj.CSClient.upload(com.nd.smartcan.content.model.Dentry.serviceOf(entity.path),
                localPath, remotePath, null, scope < 0 ? 1 : scope,
                new com.nd.smartcan.content.obj.listener.IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String taskId, long processed, long total, float rate) {
                        listener.onProgressed(localPath, processed, total);
                    }

                    @Override
                    public void onNotifySuccess(String taskId, com.nd.smartcan.content.base.bean.Dentry result) {
                        uploadingPaths.remove(localPath);
                        listener.onUploadSuccess(localPath, com.nd.smartcan.content.model.Dentry.from(result),
                                entity.fileMd5);
                    }

                    @Override
                    public void onNotifyFail(String taskId, Exception exception) {
                        uploadingPaths.remove(localPath);
                        listener.onException(null, localPath, false, exception);
                    }
                }, null, new com.nd.smartcan.content.base.authorize.IGetSession() {
                    @Override
                    public java.util.UUID getSession() {
                        return session;
                    }
                });
    }

    /** Whether the file at the local path is being uploaded through doUploadFile. */
    public boolean isUploading(String localPath) {
        return uploadingPaths.contains(localPath);
    }

    /**
     * The download address of a picture of the content service (by its dentry id) as a thumbnail of the given
     * size: the smallest thumbnail size the service has that is at least as large, else its largest.
     */
    public String getDownloadPictureUrl(String dentryId, int size) {
        CsManager.CS_FILE_SIZE[] sizes = CsManager.CS_FILE_SIZE.values();
        CsManager.CS_FILE_SIZE chosen = sizes[sizes.length - 1];
        for (CsManager.CS_FILE_SIZE candidate : sizes) {
            if (candidate.getSize() >= size) {
                chosen = candidate;
                break;
            }
        }
        return getDownloadPictureUrl(dentryId, chosen);
    }

    /**
     * The download address of a file of the content service (by its dentry id) as it was stored.
     */
    public String getDownloadFileUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    /**
     * The thumbnail size of the content service for a size in pixels: the smallest that is at least as large,
     * else the largest; null for no size (0 or less).
     */
    public CsManager.CS_FILE_SIZE getImageSizeEnum(int size) {
        if (size <= 0) {
            return null;
        }
        CsManager.CS_FILE_SIZE[] sizes = CsManager.CS_FILE_SIZE.values();
        for (CsManager.CS_FILE_SIZE candidate : sizes) {
            if (candidate.getSize() >= size) {
                return candidate;
            }
        }
        return sizes[sizes.length - 1];
    }

    public String getDownloadPictureUrl(String dentryId, CsManager.CS_FILE_SIZE size) {
        return CsManager.getDownCsUrlByRangeDen(dentryId, size);
    }
}
