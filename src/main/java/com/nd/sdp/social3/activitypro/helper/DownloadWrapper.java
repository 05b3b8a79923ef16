/*
 * Wraps content-service downloads in one enum instance that tracks each running task. download
 * saves to a file named after the attachment's display name, in a download folder under the
 * component's data directory. It starts the transfer and files the model and listener under the
 * returned task id. One shared progress listener routes progress, success and failure to the
 * stored listener by task id, drops the entry when a task ends, and on success also passes the
 * file to ImageUtil.insertPicToSys. stop cancels the task, drops the entry and reports onCancel,
 * while pause only forwards to the client.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.social3.cshelper.CSHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public enum  DownloadWrapper {

    INSTANCE;

    private final static String DIR = "download";
    private final static String TAG = "DownloadWrapper";
    /**
     * Entries are removed on success, failure or stop. pause leaves them in place.
     */
    private HashMap<String, ListenerHolder> mDownloads = new HashMap<>();

    /**
     * Serves every task. A task id that is not in the map, or has no listener, gets no callback,
     * though success and failure still remove the entry and success still calls ImageUtil.
     */
    private IDownLoadProcessListener mDownloadListener = new IDownLoadProcessListener() {
        @Override
        public void onNotifyProgress(String taskId, long completedSize, long totalSize, float speed) {
            ListenerHolder holder = mDownloads.get(taskId);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onProgress(holder.model, completedSize, totalSize);
            }
        }

        @Override
        public void onNotifySuccess(String taskId, File file) {
            System.out.println(String.format(Locale.getDefault(), "IDownLoadProcessListener onNotifySuccess %s", taskId));
            ListenerHolder holder = mDownloads.get(taskId);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onComplete(holder.model);
            }
            finishDownload(taskId);
            ImageUtil.insertPicToSys(file, AppFactory.instance()
                    .getIApfApplication()
                    .getApplicationContext());
        }

        @Override
        public void onNotifyFail(String taskId, Exception e) {
            System.out.println(String.format(Locale.getDefault(), "IDownLoadProcessListener onNotifyFail %s", taskId));
            ListenerHolder holder = mDownloads.get(taskId);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onError(holder.model);
            }
            finishDownload(taskId);
        }
    };

    DownloadWrapper() {

    }

    private void finishDownload(String taskId) {
        mDownloads.remove(taskId);
    }

    /**
     * If the data root is empty this logs an error but still builds the path from it. It then
     * creates the folder when missing, so a root of /data/x gives /data/x/download.
     */
    public File getDownloadDir() {
        String root = AppFactory.instance().getIApfApplication().getDataDir("com.nd.social.activitypro");
        if (StringUtil.isEmpty(root)) {
            Log.e(TAG, "Get root path fail,component id is com.nd.social.activitypro");
        } else {
            Log.d(TAG, "Root path is " + root);
        }

        File dirFile = new File(root + File.separator + DIR);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    public String getDownLoadDirPath(){
        return getDownloadDir().getAbsolutePath();
    }

    /**
     * 获取下载后创建的文件对象
     *
     * @param model #AttachmentModel
     * @return 下载的文件
     */
    public File getDownloadFile(AttachmentManager.AttachmentModel model) {
        return getDownloadFile(model.getUploadResult().getDisplayName());
    }
    /**
     * Only the last path segment of fileName is kept, so a/b/c.jpg maps to c.jpg in the download
     * folder, and attachments with the same display name share one path.
     */
    public File getDownloadFile(String fileName) {
        return new File(getDownloadDir(), new File(fileName).getName());
    }

    /**
     * 下载文件
     *
     * @param bizContextId
     * @param model
     */
    public void download(final String bizContextId, final AttachmentManager.AttachmentModel model, final DownloadWrapper.DownloadListener listener) {
        String downFile = getDownloadFile(model).getAbsolutePath();
        String taskId = CSHelper.downloadFileById(model.getUploadResult().getDentryId(), downFile, null, mDownloadListener, CSHelperGetTokenAuth.getInstance(new CSHelperTokenListener() {
            @Override
            public String getBizContextId() {
                return bizContextId;
            }
        }), CSHelperGetProperty.getInstance());
        model.setTaskId(taskId);
        mDownloads.put(taskId, ListenerHolder.create(model, listener));
    }


    /**
     * Leaves the map entry in place, so later progress and completion callbacks still reach the
     * listener.
     */
    public void pause(String taskId) {
        CSClient.pause(taskId);
    }

    /**
     * Cancels first, then removes the entry, so callbacks that arrive later find no holder and are
     * ignored.
     */
    public void stop(String taskId) {
        CSClient.stop(taskId);
        ListenerHolder holder = mDownloads.remove(taskId);
        if (holder != null && holder.downloadListener != null) {
            holder.downloadListener.onCancel(holder.model);
        }
    }


    /**
     * Pairs an attachment with its caller's listener for one task.
     */
    private static class ListenerHolder {

        private DownloadListener downloadListener;
        private AttachmentManager.AttachmentModel model;

        /**
         * The listener may be null; callbacks then skip notifying it. onCancel is invoked when a
         * download is stopped.
         */
        public static ListenerHolder create(@NonNull AttachmentManager.AttachmentModel model, @Nullable DownloadListener l) {
            ListenerHolder ret = new ListenerHolder();
            ret.model = model;
            ret.downloadListener = l;
            return ret;
        }
    }

    /**
     * Callbacks delivered by the shared progress listener and by stop.
     */
    public interface DownloadListener {
        void onComplete(AttachmentManager.AttachmentModel model);

        void onError(AttachmentManager.AttachmentModel model);

        void onProgress(AttachmentManager.AttachmentModel model, long completeSize, long totalSize);

        void onCancel(AttachmentManager.AttachmentModel model);
    }
}
