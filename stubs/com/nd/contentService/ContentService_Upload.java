/*
 * Stand-in for the maker's content service SDK (com.nd.contentService): one upload of a local file to the
 * content service's file store, through ContentService.doUploadFile; the transmit listener hears progress
 * and the dentry id of the uploaded file, or the failure.
 */
package com.nd.contentService;

import android.content.Context;

import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

public class ContentService_Upload {

    public void doUpload(Context context, ContentServiceUploadEntity entity,
                         final ContentServiceTransmitListener transmitListener,
                         final ContentServiceExceptionListener exceptionListener) {
        try {
            ContentService.instance.doUploadFile(context, entity, 0, 0, -1, new ContentServiceRequestListener() {
                @Override
                public void onUploadSuccess(String localPath, Dentry dentry, String md5) {
                    // The caller keeps the uploaded file's dentry id and builds its download address from it.
                    transmitListener.onSuccess(localPath,
                            dentry == null || dentry.getDentryId() == null ? null : dentry.getDentryId().toString(), md5);
                }

                @Override
                public void onDownloadSuccess(String remoteUrl, String localPath, String md5) {
                }

                @Override
                public void onProgressed(String localPath, long current, long total) {
                    transmitListener.onProgressed(localPath, current, total);
                }

                @Override
                public void onException(String remoteUrl, String localPath, boolean isDownload, Exception e) {
                    if (exceptionListener != null) {
                        exceptionListener.onException(remoteUrl, localPath, isDownload, e);
                    }
                    transmitListener.onFail(localPath, e == null ? null : e.getMessage(), 0);
                }

                @Override
                public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
                    transmitListener.onRefreshSession(entity);
                }
            }, true);
        } catch (ContentServiceException e) {
            if (exceptionListener != null) {
                exceptionListener.onException(null, entity.file == null ? null : entity.file.getPath(), false, e);
            }
            transmitListener.onFail(entity.file == null ? null : entity.file.getPath(), e.getMessage(), 0);
        }
    }
}
