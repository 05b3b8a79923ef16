/*
 * Downloads a content-service object, addressed by path or by dentry id, through a token or
 * session opener. It either hands the task to DataTransfer and returns the task key, or runs the
 * processor on the calling thread. A second asynchronous call for the same url and local path,
 * while that task still exists, attaches its listener to the existing DownloadDataProcessListener
 * instead of starting another transfer. Every run goes through RecordingProcessor, which stores a
 * TaskRecord of type 2 before the transfer and updates it afterwards. tryQuickDownload reads those
 * records back to reuse a completed file.
 */
package com.nd.smartcan.content.obj;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.download.BaseFileDownLoader;
import com.nd.smartcan.content.obj.download.FileDownLoaderBySession;
import com.nd.smartcan.content.obj.download.FileDownLoaderByToken;
import com.nd.smartcan.content.obj.listener.DownloadDataProcessListener;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.utils.UrlUtils;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.IDecodeFile;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Downloads of CSClient. The download url is the service's download path with the object's path
 * or dentry id (and the thumbnail size when size > 0); a FileDownLoaderByToken or
 * FileDownLoaderBySession opens it, DefaultDataProcessorForDownFile writes it to localPath
 * (a file path; an empty one is the app's cache folder plus the object's name). The asynchronous
 * downloads run on DataTransfer; the listeners of one task, merged like the uploads of CSUploader,
 * are kept in mDataProcessListenerMap.
 */
public class CSDownLoader {

    /**
     * download holds this map's lock across its lookup, the start of the transfer and the put, so
     * two calls for the same key cannot both start a task. The single get calls elsewhere rely
     * only on the synchronized wrapper.
     */
    public final static Map<String, DownloadDataProcessListener> mDataProcessListenerMap =
            Collections.synchronizedMap(new HashMap<String, DownloadDataProcessListener>());

    /**
     * volatile is required by the double-checked locking in getInstance, so no thread sees a
     * partly built instance.
     */
    private static volatile CSDownLoader instance;

    protected static CSDownLoader getInstance() {
        if (instance == null) {
            synchronized (CSDownLoader.class) {
                if (instance == null) {
                    // Runs inside the lock and before the instance is published, so CsBaseManager
                    // is initialised once, ahead of any use of the first instance.
                    CsBaseManager.initialize(null);
                    instance = new CSDownLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" without telling anyone when listener is null. It returns "" after telling the
     * listener with task id "" when an argument is empty. Otherwise it returns the result of
     * download.
     */
    protected String downloadByPath(String serviceName, String remotePath, String localPath, String tag, int size,
                                    IDownLoadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession) {
        if (listener == null) {
            return "";
        }
        if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(remotePath)) {
            listener.onNotifyFail("", new Exception("serviceName and remotePath must not be null"));
            return "";
        }
        String downloadUrl = downloadUrl(serviceName, "path", remotePath, size);
        // With an empty localPath the file is named after the last path segment, e.g. remotePath
        // "/a/b.png" gives cacheDir/b.png.
        return download(downloadUrl, localPath(localPath, new File(remotePath).getName()), listener,
                decodeFile(serviceName, remotePath, null, size, iGetToken, iGetSession),
                new RecordingProcessor(serviceName, remotePath, "", tag));
    }

    /**
     * Same flow as downloadByPath, but the default file name is the dentry id string itself.
     */
    protected String downloadById(String serviceName, UUID dentryId, String localPath, String tag, int size,
                                  IDownLoadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession) {
        if (listener == null) {
            return "";
        }
        if (TextUtils.isEmpty(serviceName) || dentryId == null) {
            listener.onNotifyFail("", new Exception("serviceName and dentryId must not be null"));
            return "";
        }
        String downloadUrl = downloadUrl(serviceName, "dentryId", dentryId.toString(), size);
        return download(downloadUrl, localPath(localPath, dentryId.toString()), listener,
                decodeFile(serviceName, null, dentryId.toString(), size, iGetToken, iGetSession),
                new RecordingProcessor(serviceName, "", dentryId.toString(), tag));
    }

    /**
     * Throws instead of notifying and blocks the calling thread. No listener entry is made, so
     * addDownloadProcessListener cannot find this download.
     */
    protected File downloadByPathSync(String serviceName, String remotePath, String localPath, String tag, int size,
                                      IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(remotePath)) {
            throw new Exception("serviceName and remotePath must not be null");
        }
        return downloadSync(downloadUrl(serviceName, "path", remotePath, size),
                localPath(localPath, new File(remotePath).getName()),
                decodeFile(serviceName, remotePath, null, size, iGetToken, iGetSession),
                new RecordingProcessor(serviceName, remotePath, "", tag));
    }

    protected File downloadByIdSync(String serviceName, UUID dentryId, String localPath, String tag, int size,
                                    IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        if (TextUtils.isEmpty(serviceName) || dentryId == null) {
            throw new Exception("serviceName and dentryId must not be null");
        }
        return downloadSync(downloadUrl(serviceName, "dentryId", dentryId.toString(), size),
                localPath(localPath, dentryId.toString()),
                decodeFile(serviceName, null, dentryId.toString(), size, iGetToken, iGetSession),
                new RecordingProcessor(serviceName, "", dentryId.toString(), tag));
    }

    /**
     * Returns false when no asynchronous task was registered under taskId. A listener that is
     * already attached is not added twice.
     */
    protected boolean addDownloadProcessListener(String taskId, IDownLoadProcessListener listener) throws Exception {
        if (listener == null) {
            throw new Exception("listener must not be null");
        }
        DownloadDataProcessListener processListener = mDataProcessListenerMap.get(taskId);
        if (processListener == null) {
            return false;
        }
        processListener.addProcessListener(listener);
        return true;
    }

    /**
     * Returns true whenever the task is known, even if the listener was never attached to it.
     */
    protected boolean removeDownloadProcessListener(String taskId, IDownLoadProcessListener listener) throws Exception {
        if (listener == null) {
            throw new Exception("listener must not be null");
        }
        DownloadDataProcessListener processListener = mDataProcessListenerMap.get(taskId);
        if (processListener == null) {
            return false;
        }
        processListener.removeProcessListener(listener);
        return true;
    }

    /**
     * A file an earlier download of this content left, found by its md5; null when there is
     * none.
     */
    protected File tryQuickDownload(String md5) throws Exception {
        // An empty md5 is an error rather than a miss.
        if (TextUtils.isEmpty(md5)) {
            throw new Exception("md5 must not be null");
        }
        TaskRecord record = TaskOrmDao.queryCompletedDownloadBySign(md5);
        if (record != null && !TextUtils.isEmpty(record.getLocalFilePath())) {
            File file = new File(record.getLocalFilePath());
            // The stored file must still be a regular file whose current content hashes to md5, so
            // a file changed since the download is not reused.
            if (file.isFile() && md5.equals(Md5.getFileMD5(file))) {
                return file;
            }
        }
        return null;
    }

    /**
     * Example: with no configured url, serviceName "s", value "/a b/c.png" and size 80 give
     * "download?path=/a%20b/c.png&serviceName=s&size=80". "/" stays unescaped, serviceName is
     * appended as given, and size ≤ 0 leaves out the size parameter.
     */
    private static String downloadUrl(String serviceName, String key, String value, int size) {
        String url = UrlUtils.getUrl(serviceName);
        return (TextUtils.isEmpty(url) ? "download" : url) + "?" + key + "=" + Uri.encode(value, "/") + "&serviceName=" + serviceName
                + (size > 0 ? "&size=" + size : "");
    }

    private static String localPath(String localPath, String name) {
        // A non-empty localPath is used exactly as given.
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        return new File(AppContextUtils.getContext().getCacheDir(), name).getAbsolutePath();
    }

    /**
     * The token opener wins when both authorisers are given. The session opener gets neither path,
     * dentry id nor size, so these reach it only through the url.
     */
    private static BaseFileDownLoader decodeFile(String serviceName, String path, String dentryId, int size,
                                                 IGetToken iGetToken, IGetSession iGetSession) {
        if (iGetToken != null) {
            return new FileDownLoaderByToken(iGetToken, path, dentryId,
                    "serviceName=" + serviceName + (size > 0 ? "&size=" + size : ""), serviceName);
        }
        return new FileDownLoaderBySession(iGetSession, serviceName);
    }

    private String download(String downloadUrl, String localPath, IDownLoadProcessListener listener,
                            IDecodeFile decodeFile, RecordingProcessor processor) {
        // The key is computed before the task exists so a running task for the same url and path
        // can be found. RecordingProcessor uses the same generator and arguments.
        String key = new DefaultKeyGenerator().generate(downloadUrl, localPath, true);
        synchronized (mDataProcessListenerMap) {
            DownloadDataProcessListener processListener = mDataProcessListenerMap.get(key);
            // Both checks are needed. A map entry whose task is gone leads to a fresh task, and a
            // running task without an entry also starts anew.
            if (DataTransfer.getInstance().isTaskExist(key) && processListener != null) {
                processListener.addProcessListener(listener);
                return key;
            }
            processListener = new DownloadDataProcessListener();
            processListener.addProcessListener(listener);
            DataProcessOptions options = new DataProcessOptions.Builder()
                    .dataProcessor(processor).decodeFile(decodeFile).build();
            try {
                // The key DataTransfer returns is the one stored and returned.
                key = DataTransfer.getInstance().downFile(downloadUrl, localPath, processListener, options);
            } catch (Exception e) {
                // The listener hears the precomputed key while the caller gets "". Nothing is put
                // into the map.
                listener.onNotifyFail(key, e);
                return "";
            }
            mDataProcessListenerMap.put(key, processListener);
            return key;
        }
    }

    /**
     * Runs the download on the calling thread.
     */
    private File downloadSync(String downloadUrl, String localPath, final IDecodeFile decodeFile,
                              RecordingProcessor processor) throws Exception {
        // The adapter never stops or pauses and ignores progress. The extra, request-property and
        // previous-result arguments are all null.
        Object result = processor.processData(downloadUrl, localPath,
                new IDataProcessListenerForAdapter() {
                    @Override
                    public boolean isStop() {
                        return false;
                    }

                    @Override
                    public boolean isPause() {
                        return false;
                    }

                    @Override
                    public IDecodeFile getDecodeFile() {
                        return decodeFile;
                    }

                    @Override
                    public void onNotifyProgress(long transedSize, long totalSize) {
                    }
                }, null, null, null);
        // Any non-File result, null included, becomes an exception naming the url.
        if (!(result instanceof File)) {
            throw new Exception("download of " + downloadUrl + " failed");
        }
        return (File) result;
    }

    /**
     * Writes the file like DefaultDataProcessorForDownFile and keeps the task's record (type 2):
     * 1 while running, 2 with the file's md5 when done, 3 with the error when failed, 5 paused,
     * 6 stopped.
     */
    private static final class RecordingProcessor extends DefaultDataProcessorForDownFile {
        /**
         * Separates download records from other task types in queryByTaskId.
         */
        private static final int TASK_TYPE_DOWNLOAD = 2;
        private final String serviceName;
        private final String remotePath;
        private final String dentryId;
        private final String tag;

        RecordingProcessor(String serviceName, String remotePath, String dentryId, String tag) {
            this.serviceName = serviceName;
            this.remotePath = remotePath;
            this.dentryId = dentryId;
            this.tag = tag;
        }

        @Override
        public Object processData(String url, String localPath, IDataProcessListenerForAdapter listener, Object extra,
                                  Map<String, Object> requestPropertyHashMap, Object preResult) throws Exception {
            // Rebuilt from url and localPath exactly as download builds its key, so the record's
            // task id matches that key.
            String taskId = new DefaultKeyGenerator().generate(url, localPath, true);
            TaskRecord record = TaskOrmDao.queryByTaskId(taskId, TASK_TYPE_DOWNLOAD);
            // An existing record for the same url and path is overwritten, so repeating a download
            // keeps one row.
            boolean isNew = record == null;
            if (isNew) {
                record = new TaskRecord();
                record.setTaskId(taskId);
                record.setTaskType(TASK_TYPE_DOWNLOAD);
            }
            record.setServiceName(serviceName);
            record.setRemotePath(remotePath);
            record.setDentryId(dentryId);
            record.setTempUrl(url);
            record.setLocalFilePath(localPath);
            record.setLocalTmpFilePath(localPath + ".tmp");
            record.setSignType("md5");
            record.setTag(tag);
            // Status 1 and a cleared error are stored before the transfer, so a run that never
            // returns leaves the record executing.
            record.setStatus(1);
            record.setErrorInfo("");
            record.setLastModify(System.currentTimeMillis());
            if (isNew) {
                TaskOrmDao.create(record);
            } else {
                TaskOrmDao.updateData(record);
            }
            try {
                Object result = super.processData(url, localPath, listener, extra, requestPropertyHashMap, preResult);
                if (result instanceof File) {
                    // The md5 stored here is what tryQuickDownload matches. Total and processed
                    // lengths both become the file's length.
                    record.setStatus(2);
                    record.setSign(Md5.getFileMD5((File) result));
                    record.setTotalLength(((File) result).length());
                    record.setProcessedLength(((File) result).length());
                } else {
                    // A result that is not a file and raised no exception gets status 6 when the
                    // listener reports a stop, otherwise 5. downloadSync's adapter never stops, so
                    // it gives 5.
                    record.setStatus(listener != null && listener.isStop() ? 6 : 5);
                }
                return result;
            } catch (Exception e) {
                record.setStatus(3);
                // String.valueOf stores "null" when the exception has no message. The exception is
                // rethrown to the caller.
                record.setErrorInfo(String.valueOf(e.getMessage()));
                throw e;
            } finally {
                // The finally block writes the record whatever the outcome, including a thrown
                // exception.
                record.setLastModify(System.currentTimeMillis());
                TaskOrmDao.updateData(record);
            }
        }
    }
}
