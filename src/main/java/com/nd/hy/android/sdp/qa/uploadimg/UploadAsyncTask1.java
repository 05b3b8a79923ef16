/*
 * Runs an AsyncTask whose background step uploads each local file, in list order, with
 * CSClient.uploadSync. Its progress step then hands each event to the listener. An event is an
 * Object[] holding the kind ("begin", "done" or "fail"), the remote path and the local path. A
 * "done" event also carries the uploaded Dentry as JSON, and a "fail" event carries the exception.
 * The session and target directory come from the CsContext1 passed to the constructor. The path
 * list is copied, so the caller's later changes to it don't affect the run.
 */
package com.nd.hy.android.sdp.qa.uploadimg;

import android.os.AsyncTask;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads local pictures one by one into the session's directory of the content service, off the
 * main thread; for each picture the listener hears the begin, then the uploaded entry (as JSON) or
 * the failure, on the main thread.
 */
public class UploadAsyncTask1 extends AsyncTask<Void, Object[], Void> {

    private static final int SCOPE_PUBLIC = 1;

    private final CsContext1 mCsContext;

    private final List<String> mLocalPaths;

    private final IDataProcessListener mListener;

    public UploadAsyncTask1(CsContext1 csContext, List<String> localPaths, IDataProcessListener listener) {
        mCsContext = csContext;
        // A null list becomes an empty one, so the task then uploads nothing and the listener
        // hears nothing.
        mLocalPaths = localPaths == null ? new ArrayList<String>() : new ArrayList<>(localPaths);
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Parses the session string on each call. A session that is not in UUID form makes
        // UUID.fromString throw IllegalArgumentException.
        IGetSession getSession = new IGetSession() {
            @Override
            public UUID getSession() {
                return mCsContext.getSessionId();
            }
        };
        String path = mCsContext.getPath();
        // The service is derived once from the directory path and shared by every upload.
        String service = com.nd.smartcan.content.model.Dentry.serviceOf(path);
        for (String localPath : mLocalPaths) {
            // The remote path is the directory plus the file name. For example, "/qa/img" and
            // "/sdcard/a.jpg" give "/qa/img/a.jpg", so two files with the same name map to the
            // same remote path.
            String remotePath = path + "/" + new File(localPath).getName();
            publishProgress(new Object[]{"begin", remotePath, localPath});
            try {
                Dentry dentry = CSClient.uploadSync(service, localPath, remotePath, null, SCOPE_PUBLIC, null, getSession);
                String json = ObjectMapperUtils.getMapperInstance().writeValueAsString(dentry);
                publishProgress(new Object[]{"done", remotePath, localPath, json});
            } catch (Exception e) {
                publishProgress(new Object[]{"fail", remotePath, localPath, e});
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[]... values) {
        // Without a listener the events are dropped, but the uploads still run.
        if (mListener == null) {
            return;
        }
        for (Object[] value : values) {
            String remoteUrl = (String) value[1];
            String localPath = (String) value[2];
            // value[0] is the kind. Any kind other than "begin" or "done" is treated as a failure,
            // and value[3] is cast to Exception.
            if ("begin".equals(value[0])) {
                mListener.onNotifyBeginExecute(remoteUrl, localPath, false);
            } else if ("done".equals(value[0])) {
                mListener.onNotifyPostExecute(remoteUrl, localPath, false, value[3]);
            } else {
                mListener.onNotifyPostFail(remoteUrl, localPath, false, (Exception) value[3]);
            }
        }
    }
}
