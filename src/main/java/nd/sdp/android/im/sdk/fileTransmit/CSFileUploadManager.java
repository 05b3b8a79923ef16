/*
 * Runs ContentService uploads for one owner id and keeps a per-path UploadInfo record both in
 * memory and in the database through UploadInfoDbOperator. doUpload works on the network
 * scheduler: it marks the original path as uploading, registers the IUploadSupport, reuses or
 * creates an UploadInfo flagged as uploading, and starts the upload with requestListener. The
 * listener's callbacks update the record and post messages to DispatchHandler on the main looper.
 * The handler passes each event to a copy of the registered ICSFileUploadListeners and, after
 * success or error, drops the IUploadSupport and original path. Progress messages are dropped
 * while no listener is registered, so listeners should be added before doUpload.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * ContentService 的文件上传管理类
 *
 */
public class CSFileUploadManager {

    private static final String TAG = "CSFileUploadManager";

    /**
     * Keyed by the entity file's absolute path; filled by addUploadSupport, read by
     * onRefreshSession, and emptied by removeUploadSupport once success or error is dispatched.
     */
    private final ConcurrentHashMap<String, IUploadSupport> uploadSupports = new ConcurrentHashMap<>();
    private String ownerId;//文件附属id
    private final SyncArrayList<ICSFileUploadListener> uploadListeners = new SyncArrayList<>();//上传状态监听器集合
    /**
     * Holds original paths from getOriginalPath, which may differ from the entity path. This lets
     * isUploading report true from the start of doUpload, before the entity is checked.
     */
    private SyncArrayList<String> uploadingPaths = new SyncArrayList<>();
    /**
     * Starts with this owner's unfinished records from the database and grows lazily as
     * getUploadInfo loads missing paths; every lookup here is by path.
     */
    private List<UploadInfo> uploadInfoList;

    /**
     * The handler is bound to the main looper, so every ICSFileUploadListener callback runs on the
     * main thread.
     */
    CSFileUploadManager(@NonNull String ownerId) {
        this.ownerId = ownerId;
        uploadInfoList = UploadInfoDbOperator.getUnfinishedUploadInfoList(ownerId);
        dispatchHandler = new DispatchHandler(Looper.getMainLooper());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //contentService的上传请求监听器
    private ContentServiceRequestListener requestListener = new ContentServiceRequestListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Turns a missing inode or dentry id into a failure through onException. It creates a
        // record if none exists, taking md5 from the callback or else from the dentry. It forces
        // progress to complete, saves the record, and posts success with the dentry as message
        // object.
        @Override
        public void onUploadSuccess(String uri, Dentry dentry, String md5) {
            if (TextUtils.isEmpty(uri)) {
                Logger.e(TAG, "onSuccess but path is null：md5=" + md5);
                return;
            }

            if (dentry.getINode() == null || dentry.getDentryId() == null || TextUtils.isEmpty(dentry.getDentryId().toString())) {
                onException(null, uri, false, new Exception("upload success but dentry id is null"));
                return;
            }

            Log.d(TAG, "onSuccess:" + uri + "," + md5 + ",dentryMd5:" + dentry.getINode().getMd5());
            UploadInfo info = getUploadInfo(uri);
            if (null == info) {
                String md = TextUtils.isEmpty(md5) ? dentry.getINode().getMd5() : md5;
                info = new UploadInfo(ownerId, md);
                info.setPath(uri);
                // Added to memory only; the database write for this record happens at saveOrUpdate
                // below.
                uploadInfoList.add(info);
            }

            //md5为空，后面下载会告警，所以重置md5
            if (TextUtils.isEmpty(dentry.getINode().getMd5())) {
                // Falls back from the callback md5 to the stored record's md5. If both are empty,
                // the success is reported as a failure instead.
                String newMD = md5;
                if (TextUtils.isEmpty(newMD)) {
                    newMD = info.getMD5();
                    if (TextUtils.isEmpty(newMD)) {
                        onException(null, uri, false, new Exception("upload success but no md5 error"));
                        return;
                    }
                }
                Log.d(TAG, "onSuccess and reset md5");
                dentry.getINode().setMd5(newMD);
            }


            info.setIsUploading(false);
            info.setDentryId(dentry.getDentryId().toString());
            //contentservice回调的进度会小于100%，此处特殊处理
            if (info.getTotal() == 0) {
                info.setTotal(dentry.getINode().getSize());
                info.setNow(dentry.getINode().getSize());
            } else {
                info.setNow(info.getTotal());
            }

            UploadInfoDbOperator.saveOrUpdate(info);

            Message message = dispatchHandler.obtainMessage(DispatchHandler.NOTIFY_UPLOAD_SUCCESS);
            Bundle bundle = new Bundle();
            bundle.putString(DispatchHandler.KEY_VALUE_PATH, uri);
            message.obj = dentry;
            message.setData(bundle);
            dispatchHandler.sendMessage(message);

        }

        @Override
        public void onDownloadSuccess(String s, String s1, String s2) {
            //这个回调的是下载接口，上传用不上

        }

        // The first argument is used as the path key, both for the record lookup and for
        // KEY_VALUE_PATH. Progress is kept in memory only and not saved, and the message is posted
        // even when no record matches.
        @Override
        public void onProgressed(String md5, long current, long total) {
            if (TextUtils.isEmpty(md5)) {
                Logger.e(TAG, "onProgressed but path is null");
                return;
            }
            Log.d(TAG, "onProgressed:" + md5 + "," + current + "," + total);
            UploadInfo info = getUploadInfo(md5);
            if (info != null) {
                info.setNow(current);
                info.setTotal(total);
                info.setIsUploading(true);
            }
            Message message = dispatchHandler.obtainMessage(DispatchHandler.NOTIFY_UPLOAD_PROGRESS);
            Bundle bundle = new Bundle();
            bundle.putString(DispatchHandler.KEY_VALUE_PATH, md5);
            bundle.putLong(DispatchHandler.BUNDLE_VAL_KEY_PROGRESS_NOW, current);
            bundle.putLong(DispatchHandler.BUNDLE_VAL_KEY_PROGRESS_TOTAL, total);
            message.setData(bundle);
            dispatchHandler.sendMessage(message);
        }

        // The second argument is the path key and the first is not used. Progress is reset to 0
        // and saved with the uploading flag cleared, so a later doUpload treats the file as idle.
        @Override
        public void onException(String s, String s1, boolean b, Exception e) {
            if (TextUtils.isEmpty(s1)) {
                CustomerLogReportUtils.reportException(new FileTransmitException("but path is null"));
                return;
            }
            Log.d(TAG, "onException:" + s1 + "," + e.getMessage());
            UploadInfo info = getUploadInfo(s1);
            if (info != null) {
                info.setNow(0);
                info.setIsUploading(false);
                UploadInfoDbOperator.saveOrUpdate(info);
            }

            Message message = dispatchHandler.obtainMessage(DispatchHandler.NOTIFY_UPLOAD_ERROR);
            Bundle bundle = new Bundle();
            bundle.putString(DispatchHandler.KEY_VALUE_PATH, s1);
            message.setData(bundle);
            message.obj = e;
            bundle.putString(DispatchHandler.BUNDLE_VAL_KEY_EXCEPTION_MSG, e.getMessage());

            CustomerLogReportUtils.reportException(new FileTransmitException("upload fail:" + ownerId + "," + s1 + ",reason:" + e.getMessage()));
            dispatchHandler.sendMessage(message);
        }

        // Finds the support under the entity file's absolute path, the same key addUploadSupport
        // uses, and lets it refresh the session. It does nothing once that support has been
        // removed.
        @Override
        public void onRefreshSession(ContentServiceUploadEntity arg0) throws ResourceException {
            if (arg0 == null || arg0.file == null) {
                return;
            }
            IUploadSupport support = getUploadSupport(arg0.file.getAbsolutePath());
            if (support != null) {
                support.resetSession(arg0);
            }
        }
    };

    /**
     * 上传文件，需重载addUploadListener()，将自己作为上传监听器，ContentService是个异步上传过程，上传结果通过此监听器通知
     *
     * @param uploadSupport 待上传信息
     */
    public void doUpload(@NonNull final IUploadSupport uploadSupport) {
        // Work runs on the network scheduler through safeSubscribe; results reach listeners only
        // through requestListener and DispatchHandler, not through this Observable.
        RxJavaUtils.safeSubscribe(
                Observable.create(new Observable.OnSubscribe<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        // The finally block completes the subscriber on every exit, including the
                        // early returns.
                        try {
                            String originPath = uploadSupport.getOriginalPath();
                            if (!TextUtils.isEmpty(originPath) && !uploadingPaths.contains(originPath)) {
                                uploadingPaths.add(originPath);
                            }
                            ContentServiceUploadEntity entity = uploadSupport.getUploadEntity();
                            // An entity without a file or md5 is reported as a failure keyed by
                            // the original path. Since no support was registered yet, the original
                            // path is removed here directly.
                            if (entity == null || entity.file == null || TextUtils.isEmpty(entity.fileMd5)) {
                                FileTransmitException exception = new FileTransmitException("do upload but no local path or file or md5");
                                requestListener.onException(originPath, originPath, false, exception);
                                uploadingPaths.remove(originPath);
                                return;
                            }

                            String filePath = entity.file.getAbsolutePath();
                            addUploadSupport(filePath, uploadSupport);
                            UploadInfo info = getUploadInfo(filePath);
                            if (null != info) {

                                // A record already flagged as uploading stops here, so a second
                                // call for the same file does not start another ContentService
                                // upload.
                                if (info.isUploading()) {
                                    Log.d(TAG, "the file is uploading:" + filePath);
                                    return;
                                }

                                //如果已经有dentryID，并且md5吧变化，删除旧的，重新上传
                                if (!TextUtils.isEmpty(info.getDentryId()) && !entity.fileMd5.equals(info.getMD5())) {
                                    Log.d(TAG, "same file path but different md5:" + filePath + ",old md5:" + info.getMD5() + ",new md5:" + entity.fileMd5);
                                    // Deleting the old record from both stores makes
                                    // prepareUploadInfo find nothing in memory or in the database,
                                    // so it creates a fresh record with the new md5.
                                    UploadInfoDbOperator.delete(info);
                                    uploadInfoList.remove(info);
                                }
                            }

                            prepareUploadInfo(filePath, entity);

                            try {
                                // The outcome arrives asynchronously through requestListener,
                                // keyed by the entity's absolute path.
                                ContentService.instance.doUploadFile(IMSDKGlobalVariable.getContext(),
                                        entity,
                                        10 * 1024,
                                        -1,
                                        -1,
                                        requestListener,
                                        true);
                            } catch (ContentServiceException e) {
                                e.printStackTrace();
                                // A synchronous ContentService failure takes the same listener
                                // route as an asynchronous one, so listeners see it as a normal
                                // failure.
                                requestListener.onException(filePath, filePath, false, e);
                            }
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
        );
    }

    /**
     * Called with the message path, which is the entity path. It also clears that upload's
     * original path, so isUploading then depends on the UploadInfo flag alone.
     */
    private void removeUploadSupport(String filePath) {
        IUploadSupport uploadSupport = uploadSupports.get(filePath);
        if (null != uploadSupport) {
            uploadSupports.remove(filePath);
            uploadingPaths.remove(uploadSupport.getOriginalPath());
        }
    }

    /**
     * Runs on the main looper. Success carries the Dentry as the message object, error carries the
     * Exception, and progress carries now and total in the bundle; each message carries the path
     * in the bundle.
     */
    private class DispatchHandler extends Handler {

        static final int NOTIFY_UPLOAD_SUCCESS = 0;
        static final int NOTIFY_UPLOAD_PROGRESS = 1;
        static final int NOTIFY_UPLOAD_ERROR = 2;
        static final String KEY_VALUE_PATH = "PATH";

        static final String BUNDLE_VAL_KEY_PROGRESS_NOW = "NOW";
        static final String BUNDLE_VAL_KEY_PROGRESS_TOTAL = "TOTAL";
        static final String BUNDLE_VAL_KEY_EXCEPTION_MSG = "ERROR";
        DispatchHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If no listener is registered when a progress message is handled, the event is
            // dropped. Success and error still run removeUploadSupport.
            if (ArrayUtils.isEmpty(uploadListeners) && msg.what == NOTIFY_UPLOAD_PROGRESS) {
                return;
            }

            Bundle bundle = msg.getData();
            if (null == bundle) {
                return;
            }

            String path = bundle.getString(KEY_VALUE_PATH);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Listeners are copied first, so a listener that adds or removes listeners during its
            // callback does not alter this dispatch.
            SyncArrayList<ICSFileUploadListener> listenerList = new SyncArrayList<>();
            listenerList.addAll(uploadListeners);
            switch (msg.what) {
                case NOTIFY_UPLOAD_SUCCESS:
                    Dentry dentry = (Dentry)msg.obj;
                    CSFileUploadManager.this.notifySuccess(dentry, path, listenerList);
                    removeUploadSupport(path);
                    break;
                case NOTIFY_UPLOAD_PROGRESS:
                    long now = bundle.getLong(BUNDLE_VAL_KEY_PROGRESS_NOW);
                    long total = bundle.getLong(BUNDLE_VAL_KEY_PROGRESS_TOTAL);
                    CSFileUploadManager.this.notifyProgress(now, total, path, listenerList);
                    break;
                case NOTIFY_UPLOAD_ERROR:
                    Exception exception = (Exception)msg.obj;
                    CSFileUploadManager.this.notifyFailure(path, exception, listenerList);
                    removeUploadSupport(path);
                    break;
                default:
                    break;
            }
        }
    }

    private DispatchHandler dispatchHandler;

    /**
     * Iterates the copied list by index in registration order.
     */
    private void notifySuccess(Dentry dentry, String path, SyncArrayList<ICSFileUploadListener> listeners) {
        if (ArrayUtils.isEmpty(listeners)) {
            return;
        }
        int size = listeners.size();
        for (int i = 0; i < size; ++i) {
            listeners.get(i).onSuccess(dentry, path);
        }
    }

    private void notifyProgress(long now, long total, String path, SyncArrayList<ICSFileUploadListener> listeners) {
        if (ArrayUtils.isEmpty(listeners)) {
            return;
        }

        int size = listeners.size();
        for (int i = 0; i < size; ++i) {
            listeners.get(i).onProgress(path, now, total);
        }
    }

    /**
     * Skips null entries, which the success and progress loops do not.
     */
    private void notifyFailure(String path, Exception e, SyncArrayList<ICSFileUploadListener> listeners) {
        if (ArrayUtils.isEmpty(listeners)) {
            return;
        }
        for (ICSFileUploadListener listener : listeners) {
            if (listener != null) {
                listener.onFail(path, e);
            }
        }
    }

    /**
     * Keeps the first support registered for a path; a later doUpload for the same path does not
     * replace it until removeUploadSupport runs.
     */
    private void addUploadSupport(String path, IUploadSupport uploadSupport) {
        if (!uploadSupports.containsKey(path)) {
            uploadSupports.put(path, uploadSupport);
        }
    }

    /**
     * A new record is saved to the database first and joins the memory list only if that save
     * reports success. The uploading flag is set on the object in either case.
     */
    private void prepareUploadInfo(@NonNull String path, @NonNull ContentServiceUploadEntity entity) {
        UploadInfo info = getUploadInfo(path);
        //本地没有保存过，则新添加一个
        if (null == info) {
            info = new UploadInfo(ownerId, entity.fileMd5);
            info.setPath(path);
            info.setNow(0);
            // Stamped with server-corrected time rather than the device clock.
            info.setTime(IMServerTimeUtil.getInstance().computeServerTime());
            if (UploadInfoDbOperator.saveOrUpdate(info)) {
                uploadInfoList.add(info);
            }
        }
        info.setIsUploading(true);
    }

    /**
     * 移除上传状态监听器
     *
     * @param uploadListener 监听器
     */
    public void removeUploadListener(@NonNull ICSFileUploadListener uploadListener) {
        Log.d(TAG, "removeUploadListener:" + uploadListener);
        uploadListeners.remove(uploadListener);
    }

    /**
     * 添加上传状态监听器
     *
     * @param uploadListener 监听器
     */
    public void addUploadListener(@NonNull ICSFileUploadListener uploadListener) {
        Log.d(TAG, "addUploadListener:" + uploadListener);
        // Duplicates are skipped by contains, so a listener added twice is notified once.
        if (!uploadListeners.contains(uploadListener)) {
            uploadListeners.add(uploadListener);
        }
    }

    private IUploadSupport getUploadSupport(String path) {
        return uploadSupports.get(path);
    }

    /**
     * 是否正在上传
     *
     * @param path 本地文件路径
     * @return true 正在上传
     */
    public boolean isUploading(String path) {
        // Checks the original-path set first and then the stored record's flag, so either an
        // original path or an entity path can match.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (uploadingPaths.contains(path)) {
            return true;
        }

        UploadInfo info = getUploadInfo(path);
        return info != null && info.isUploading();
    }

    /**
     * 获取内存中所有的上传信息
     */
    @NonNull
    public List<IUploadInfo> getUploadInfoList() {
        // Returns a copy, so callers cannot change the internal list; it holds only records loaded
        // into memory so far.
        List<IUploadInfo> result = new ArrayList<>();
        result.addAll(uploadInfoList);
        return result;
    }

    /**
     * 通过localPath获取上传信息
     *
     * @param path 本地文件路径
     * @return UploadInfo，可能为空
     */
    public UploadInfo getUploadInfo(String path) {
        // Scans a copy of the memory list and returns the first record with an equal path. On a
        // miss it loads from the database and caches the result, so the next lookup stays in
        // memory. An empty path returns null without a query.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        UploadInfo info;
        if (!ArrayUtils.isEmpty(uploadInfoList)) {
            List<UploadInfo> ls = new ArrayList<>();
            ls.addAll(uploadInfoList);
            for (UploadInfo i : ls) {
                if (path.equals(i.getPath())) {
                    info = i;
                    return info;
                }
            }
        }

        //否则从本地获取数据
        info = loadUploadInfo(path);
        if (info != null) {
            uploadInfoList.add(info);
        }

        return info;
    }

    /**
     * 从数据库中获取上传信息
     *
     * @param path 本地文件路径
     * @return 上传信息，可能为空
     */
    private UploadInfo loadUploadInfo(String path) {
        return UploadInfoDbOperator.getUploadInfoByPath(ownerId, path);
    }

    /**
     * 取消上传，当前不做任何处理
     *
     * @param path 本地文件路径
     */
    public void cancelUpload(String path) {
    }

    /**
     * 从本地删除此文件的上传信息，分两步：
     * 1：从内存中删除上传信息；
     * 2：从数据库中删除上传信息；
     *
     * @param path 本地文件路径
     */
    public void deleteUploadInfo(String path) {
        // Goes through getUploadInfo, so a record that exists only in the database is loaded first
        // and then removed from both stores.
        UploadInfo info = getUploadInfo(path);
        uploadInfoList.remove(info);
        UploadInfoDbOperator.delete(info);
    }

    /**
     * 通过dentryID获取上传信息
     */
    public UploadInfo getUploadInfoByDentryID(String dentryID) {
        // Queries the database directly, without reading or filling the memory list.
        return UploadInfoDbOperator.getUploadInfoByDentry(ownerId, dentryID);
    }

    /**
     * 通过MD5获取上传信息
     */
    public UploadInfo getUploadInfoByMD5(String md5) {
        // Queries the database directly, without reading or filling the memory list.
        return UploadInfoDbOperator.getUploadInfoByMD5(ownerId, md5);
    }

    /**
     * 删除全部上传信息
     */
    public void deleteAllUploadInfo() {
        // Clears records only; registered supports and the original-path set are left as they are.
        uploadInfoList.clear();
        UploadInfoDbOperator.deleteAllUploadInfo(ownerId);
    }
}
