/*
 * Replaces message sending with a content-service upload. The inherited createTransmitTask flow
 * stays, but new files and resends go through the conversation's CSFileUploadManager, and
 * isMessageSent checks the manager's upload list instead of message status. Each upload is
 * described by an IUploadSupport callback. The callback fetches an upload session from
 * DentryRemoteApi, builds the upload entity from that session and the file, and fetches a fresh
 * session when the manager asks for a reset. Tasks saved here carry no local message id.
 */
package com.nd.module_im.chatfilelist.service.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.module_im.chatfilelist.db.TransferTaskCache;
import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.chatfilelist.model.UploadSession;
import com.nd.module_im.chatfilelist.remote.DentryRemoteApi;
import com.nd.module_im.chatfilelist.utils.ChatFileUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.UUID;

import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.IUploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;

public class UploadTransmitFactory extends TransmitFactoryImpl {

    @Override
    protected CachedFile sendFileMessage(String conversationId, String localPath,
                                      String md5, int contactType, long contactId) throws Exception {
        return uploadFile(conversationId, localPath, md5, contactType, contactId);
    }

    /**
     * Returns null and uploads and saves nothing when the conversation has no upload manager, the
     * path is empty, or no md5 can be obtained from the file.
     */
    private CachedFile uploadFile(final String conversationId, final String localPath,
                               String md5, final int contactType,
                               final long contactId) throws Exception {
        CachedFile cachedFile = null;
        CSFileUploadManager manager =
                UploadManagerFactory.INSTANCE.getUploadManager(conversationId);
        if (manager != null && !TextUtils.isEmpty(localPath)) {
            if (TextUtils.isEmpty(md5)) {
                md5 = MD5Utils.getFileMd5(localPath);
            }
            if (!TextUtils.isEmpty(md5)) {
                // The anonymous callback can only capture effectively final locals, and md5 may be
                // reassigned above, so its final value is copied here.
                final String finalMd5 = md5;
                manager.doUpload(new IUploadSupport() {
                    // Builds the entity from a session fetched without reset. A failed session
                    // fetch is logged, and the method then returns null instead of an entity.
                    @Override
                    public ContentServiceUploadEntity getUploadEntity() {
                        ContentServiceUploadEntity entity = null;
                        ContentServiceUploadEntity sdkEntity = new ContentServiceUploadEntity();
                        UploadSession session = null;
                        try {
                            session = DentryRemoteApi.getUploadSession(contactType, contactId, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("uploadWithoutMsg", "getUploadEntity session is null");
                        }
                        if (session != null) {
                            sdkEntity.path = session.path;
                            sdkEntity.session = session.session;
                            sdkEntity.fileName = ChatFileUtils.getFileName(localPath);
                            sdkEntity.file = new File(localPath);
                            sdkEntity.fileMd5 = finalMd5;
                            if (!TextUtils.isEmpty(sdkEntity.fileMd5)) {
                                sdkEntity.uploadType = 2;
                                entity = sdkEntity;
                            }
                        }
                        return entity;
                    }

                    // Fetches a session with reset set to true and writes only its session value
                    // into the entity, keeping path, file and md5; a failed fetch leaves the
                    // entity unchanged.
                    @Override
                    public void resetSession(@NonNull ContentServiceUploadEntity entity) {
                        UploadSession session = null;
                        try {
                            session = DentryRemoteApi.getUploadSession(contactType, contactId, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("uploadWithoutMsg", "resetSession session is null");
                        }
                        if (session != null) {
                            entity.session = session.session;
                        }
                    }

                    @Override
                    public String getOriginalPath() {
                        return localPath;
                    }
                });
                // The task is saved once doUpload returns, whatever the upload's later outcome,
                // with a new random id and no local message id.
                cachedFile = new CachedFile(UUID.randomUUID().toString());
                cachedFile.setContactId(contactId);
                cachedFile.setContactType(contactType);
                cachedFile.setLocalPath(localPath);
                cachedFile.setMd5(md5);
                File file = new File(localPath);
                if (file.exists()) {
                    cachedFile.setSize(file.length());
                }
                TransferTaskCache.getInstance().saveTask(cachedFile);
            }
        }
        return cachedFile;
    }

    /**
     * A resend starts a fresh upload of the stored task's file rather than sending a message.
     */
    @Override
    protected CachedFile resendTask(String conversationId, CachedFile cachedFile) throws Exception {
        return uploadTask(conversationId, cachedFile);
    }

    /**
     * Returns the same task object once the upload is handed to the manager, without saving a new
     * row. Returns null when the conversation has no upload manager or the task is null.
     */
    private CachedFile uploadTask(final String conversationId,
                                  final CachedFile cachedFile) throws Exception {
        CachedFile result = null;
        CSFileUploadManager manager =
                UploadManagerFactory.INSTANCE.getUploadManager(conversationId);
        if (manager != null && cachedFile != null) {
            result = cachedFile;
            manager.doUpload(new IUploadSupport() {
                @Override
                public ContentServiceUploadEntity getUploadEntity() {
                    ContentServiceUploadEntity entity = null;
                    ContentServiceUploadEntity sdkEntity = new ContentServiceUploadEntity();
                    UploadSession session = null;
                    try {
                        session = DentryRemoteApi.getUploadSession(cachedFile.getContactType(), cachedFile.getContactId(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("uploadWithoutMsg", "getUploadEntity session is null");
                    }
                    if (session != null) {
                        sdkEntity.path = session.path;
                        sdkEntity.session = session.session;
                        sdkEntity.file = new File(cachedFile.getLocalPath());
                        sdkEntity.fileMd5 = cachedFile.getMd5();
                        if (!TextUtils.isEmpty(sdkEntity.fileMd5)) {
                            sdkEntity.fileName = ChatFileUtils.getFileName(cachedFile.getLocalPath());
                            sdkEntity.uploadType = 2;
                            entity = sdkEntity;
                        }
                    }
                    return entity;
                }
                @Override
                public void resetSession(@NonNull ContentServiceUploadEntity entity) {
                    UploadSession session = null;
                    try {
                        session = DentryRemoteApi.getUploadSession(cachedFile.getContactType(), cachedFile.getContactId(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("uploadWithoutMsg", "resetSession session is null");
                    }
                    if (session != null) {
                        entity.session = session.session;
                    }
                }
                @Override
                public String getOriginalPath() {
                    return cachedFile.getLocalPath();
                }
            });
        }
        return result;
    }

    @Override
    protected boolean isMessageSent(String conversationId, CachedFile messageFile) {
        List<IUploadInfo> uploadList = UploadManagerFactory.INSTANCE.getUploadManager(conversationId).getUploadInfoList();
        if (!uploadList.isEmpty()) {
            for (IUploadInfo uploadInfo : uploadList) {
                if (uploadInfo.getPath().equals(messageFile.getLocalPath()) && !TextUtils.isEmpty(uploadInfo.getDentryId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
