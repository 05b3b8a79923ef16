/*
 * Stand-in for the maker's content service SDK (com.nd.smartcan.content.model): a directory entry of the
 * content server that can upload a local file to itself. The entry is the content library's Dentry; the
 * upload hands on to its CSClient with the caller's session.
 */
package com.nd.smartcan.content.model;

import android.content.Context;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

public class Dentry extends com.nd.smartcan.content.base.bean.Dentry {
    private String mOtherName;

    public String getOtherName() {
        return mOtherName;
    }

    /** The entry as the server gave it (null for null). */
    public static Dentry from(com.nd.smartcan.content.base.bean.Dentry source) {
        if (source == null) {
            return null;
        }
        Dentry dentry = new Dentry();
        dentry.setDentryId(source.getDentryId());
        dentry.setPath(source.getPath());
        dentry.setName(source.getName());
        dentry.setType(source.getType());
        dentry.setValid(source.getValid());
        dentry.setScope(source.getScope());
        dentry.setINode(source.getINode());
        return dentry;
    }

    /** The service of a server path: its first segment ("/im/g/1" -> "im"). */
    public static String serviceOf(String remotePath) {
        if (remotePath == null) {
            return null;
        }
        for (String segment : remotePath.split("/")) {
            if (!segment.isEmpty()) {
                return segment;
            }
        }
        return null;
    }

    /**
     * Uploads the local file to data's path with the upload session; the listener hears begin, progress,
     * the uploaded entry (a Dentry) or the failure.
     */
    /**
     * As {@link #upload(String, ExtendUploadData, Context, UUID, IDataProcessListener)}; a file already at the path
     * is replaced either way.
     */
    public void upload(String localPath, ExtendUploadData data, Context context, UUID session,
                       IDataProcessListener listener, boolean overwrite) throws DaoException {
        upload(localPath, data, context, session, listener);
    }

    public void upload(final String localPath, ExtendUploadData data, Context context, final UUID session,
                       final IDataProcessListener listener) throws DaoException {
        final String remotePath = data.getFilePath();
        listener.onNotifyBeginExecute(remotePath, localPath, false);
        CSClient.upload(serviceOf(remotePath), localPath, remotePath, null, getScope(),
                new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String taskId, long processed, long total, float rate) {
                        listener.onNotifyProgress(remotePath, localPath, false, processed, total);
                    }

                    @Override
                    public void onNotifySuccess(String taskId, com.nd.smartcan.content.base.bean.Dentry result) {
                        listener.onNotifyPostExecute(remotePath, localPath, false, from(result));
                    }

                    @Override
                    public void onNotifyFail(String taskId, Exception exception) {
                        listener.onNotifyPostFail(remotePath, localPath, false, exception);
                    }
                }, null, new IGetSession() {
                    @Override
                    public UUID getSession() {
                        return session;
                    }
                });
    }

    public static class DentryBuilder {
        private final Dentry mDentry = new Dentry();

        public DentryBuilder setName(String name) {
            mDentry.setName(name);
            return this;
        }

        public DentryBuilder setOtherName(String otherName) {
            mDentry.mOtherName = otherName;
            return this;
        }

        public DentryBuilder setScope(int scope) {
            mDentry.setScope(scope);
            return this;
        }

        public DentryBuilder setPath(String path) {
            mDentry.setPath(path);
            return this;
        }

        public Dentry build() {
            return mDentry;
        }
    }
}
