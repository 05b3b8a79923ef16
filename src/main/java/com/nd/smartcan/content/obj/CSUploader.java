/*
 * Starts file uploads to a content service in two ways: queued through the shared DataTransfer
 * engine with progress listeners, or run at once on the calling thread. It can also try an
 * MD5-based quick upload. Each async method checks its inputs and derives a task key from the
 * remote target and the local file. If DataTransfer already runs that task, the caller's listener
 * joins the shared UploadDataProcessListener in mDataProcessListenerMap instead of starting a
 * second upload; otherwise the remote path is split into a directory and a filtered name, a token-
 * or session-based processor is chosen, and upFile queues the work. Sync methods skip DataTransfer
 * and the map and call processData directly.
 */
package com.nd.smartcan.content.obj;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.bean.UploadRequest;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.content.obj.listener.UploadDataProcessListener;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.UploadCoverPathDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadCoverPathDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapter;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hands out one process-wide instance through getInstance. Apart from the static listener map it
 * keeps no fields, so each call builds its own key generator, property map and processor.
 */
public class CSUploader {

    public final static String TAG = CSUploader.class.getSimpleName();

    // 某一文件的任务存入内存中。专门用来解决请求合并的情况中，要通知两个Listener的问题
    public final static Map<String, UploadDataProcessListener> mDataProcessListenerMap = Collections.synchronizedMap(new HashMap<String, UploadDataProcessListener>());

    public CSUploader() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static volatile CSUploader instance;

    /**
     * 获取 CSUploader 实例
     *
     * @return CSUploader 实例
     */
    protected static CSUploader getInstance() {
        // This is double-checked locking on a volatile field. The instance is published only after
        // the upload limit and the base manager are set up, so another thread never sees it earlier.
        if (instance == null) {
            synchronized (CSUploader.class) {
                // Second check inside the lock: a thread that waited here while another thread
                // built the instance must not build a second one or rerun the setup.
                if (instance == null) {
                    // 这些环境上传，最大只能5M
                    if (GlobalHttpConfig.getArgument("ContentBaseUrl").toString().contains("content-a.example") ||
                            GlobalHttpConfig.getArgument("ContentBaseUrl").toString().contains("content-b.example")) {
                        // Caps uploads at 5 * 1024 * 1024 = 5,242,880 bytes when the configured
                        // ContentBaseUrl matches either host fragment checked above. The cap is
                        // set before any instance is returned.
                        PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH = 5 * 1024 * 1024;
                    }
                    CsBaseManager.initialize(null);
                    instance = new CSUploader();
                }
            }
        }

        return instance;
    }

    /**
     * 上传文件
     *
     * @param serviceName 服务名称
     * @param localPath   本地文件路径
     * @param dstPath     上传到服务器的路径
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     * @return 上传任务ID，用于全局唯一识别上传任务
     */
    protected String upload(String serviceName, String localPath, String dstPath, String uuid, int scope,
                            IUploadProcessListener listener, IGetToken getToken,
                            IGetSession getSession, INotify notify) {
        // The key depends on both the remote and the local path. It is computed before validation
        // so that failure callbacks can report it.
        IKeyGenerator keyGenerator = new DefaultKeyGenerator();
        String key = keyGenerator.generate(dstPath, localPath, false);
        String result;

        // A null listener ends the call with "" and no callback, since there is no one to notify.
        if (listener == null) {
            result = "";
        } else if (TextUtils.isEmpty(serviceName)) {
            result = "";
            listener.onNotifyFail(key, new Exception("serviceName must not be null"));
        } else if (TextUtils.isEmpty(localPath)) {
            result = "";
            listener.onNotifyFail(key, new Exception("localPath must not be null"));
        } else if (TextUtils.isEmpty(dstPath)) {
            result = "";
            listener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
        } else if (getToken == null && getSession == null) {
            result = "";
            listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
        } else if (DataTransfer.getInstance().isTaskExist(key)) {
            result = key;
            if (mDataProcessListenerMap.containsKey(key)) {
                UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                dataProcessListener.addProcessListener(listener);
            } else {
                UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                mDataProcessListenerMap.put(key, dataProcessListener);
            }
        } else {
            // No live task: a holder left under this key from an earlier task is dropped, so its
            // old listeners are not carried over to the new upload.
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.remove(key);
            }

            // "/a/b/c.txt" splits into ["", "a", "b", "c.txt"]: the last piece becomes the file
            // name and the rest are joined back with "/" as the directory. split drops a trailing
            // empty piece, so "/a/b/" yields name "b" and path "/a".
            String[] temp = dstPath.split("/");
            String fileName = temp[temp.length - 1].toString();
            fileName = strFilter(fileName);

            StringBuffer bufferPath = new StringBuffer();
            for (int i = 0; i < temp.length - 1; i++) {
                bufferPath.append(temp[i]).append("/");
            }
            // Removes the slash the loop leaves at the end: "/a/b/" becomes "/a/b". dstPath needs
            // a "/" before the name. For a bare "c.txt" the buffer is empty, and deleteCharAt(-1)
            // throws StringIndexOutOfBoundsException outside the try below.
            bufferPath.deleteCharAt(bufferPath.length() - 1);

            DataProcessOptions dataProcessOptions;
            // These properties travel with the task to the data processor: scope, the filtered
            // file name, the directory and the service name.
            Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
            requestPropertyHashMap.put("scope", scope);
            requestPropertyHashMap.put("name", fileName);
            requestPropertyHashMap.put("path", bufferPath.toString());
            requestPropertyHashMap.put("serviceName", serviceName);
            // A token provider wins when both are given; the session provider is used only when
            // getToken is null.
            if (getToken != null) {
                UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(uuid, getToken, notify);
                dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
            } else {
                UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(uuid, getSession, notify);
                dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
            }

            // This holder is the listener DataTransfer calls for the new task. Later duplicate
            // requests reach it through the map and add their own listeners.
            UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
            dataProcessListener.addProcessListener(listener);
            // If upFile throws, the caller hears of it through onNotifyFail and gets "", and
            // nothing is stored in the map.
            try {
                result = DataTransfer.getInstance().upFile(dstPath, localPath, dataProcessListener, dataProcessOptions, false);
            } catch (Exception e) {
                listener.onNotifyFail(key, e);
                return "";
            }
            // Stored under the id upFile returns. Callers get that id back and can pass it to
            // addUploadProcessListener or removeUploadProcessListener.
            mDataProcessListenerMap.put(result, dataProcessListener);
        }
        return result;
    }

    /**
     * 上传文件
     *
     * @param serviceName 服务名称
     * @param bytes       byte类型，用于将byte类型，首先转化为File，再上传图片
     * @param dstPath     上传到服务器的路径
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     * @return 上传任务ID，用于全局唯一识别上传任务
     */
    protected String upload(String serviceName, byte[] bytes, String dstPath, String uuid, int scope,
                            IUploadProcessListener listener, IGetToken getToken,
                            IGetSession getSession, INotify notify) {
        String result, key;

        if (bytes == null) {
            result = "";
            listener.onNotifyFail("", new Exception("bytes must not be null"));
        } else {
            // UUID.nameUUIDFromBytes builds a name-based UUID from the MD5 of the bytes, so
            // identical arrays map to the same temp path and then to the same key. A repeat upload
            // of the same bytes to the same destination therefore merges with the running task.
            // The file is written before the remaining checks, so it exists even when the request
            // is then rejected.
            String localPath = FileUtils.getSDPath().getAbsolutePath() + File.separator + UUID.nameUUIDFromBytes(bytes) + ".tmp";
            getFileFromBytes(bytes, localPath);

            IKeyGenerator keyGenerator = new DefaultKeyGenerator();
            // Computed from the temp path, because the caller gave bytes rather than a local path.
            key = keyGenerator.generate(dstPath, localPath, false);

            if (listener == null) {
                result = "";
            } else if (TextUtils.isEmpty(serviceName)) {
                result = "";
                listener.onNotifyFail(key, new Exception("serviceName must not be null"));
            } else if (TextUtils.isEmpty(dstPath)) {
                result = "";
                listener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
            } else if (getToken == null && getSession == null) {
                result = "";
                listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
            } else if (DataTransfer.getInstance().isTaskExist(key)) {
                result = key;
                if (mDataProcessListenerMap.containsKey(key)) {
                    UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                    dataProcessListener.addProcessListener(listener);
                } else {
                    UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                    dataProcessListener.addProcessListener(listener);
                    mDataProcessListenerMap.put(key, dataProcessListener);
                }
            } else {
                if (mDataProcessListenerMap.containsKey(key)) {
                    mDataProcessListenerMap.remove(key);
                }

                // Directory and name are split as in the path-based upload, with the same need for
                // a "/" in dstPath.
                String[] temp = dstPath.split("/");
                String fileName = temp[temp.length - 1].toString();
                fileName = strFilter(fileName);

                StringBuffer bufferPath = new StringBuffer();
                for (int i = 0; i < temp.length - 1; i++) {
                    bufferPath.append(temp[i]).append("/");
                }
                bufferPath.deleteCharAt(bufferPath.length() - 1);

                DataProcessOptions dataProcessOptions;
                Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
                requestPropertyHashMap.put("scope", scope);
                requestPropertyHashMap.put("name", fileName);
                requestPropertyHashMap.put("path", bufferPath.toString());
                requestPropertyHashMap.put("serviceName", serviceName);

                if (getToken != null) {
                    UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(uuid, getToken, notify);
                    dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                } else {
                    UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(uuid, getSession, notify);
                    dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                }

                UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                try {
                    // Passes true as the final upFile flag, where the path-based upload passes
                    // false.
                    result = DataTransfer.getInstance().upFile(dstPath, localPath, dataProcessListener, dataProcessOptions, true);
                } catch (Exception e) {
                    listener.onNotifyFail(key, e);
                    return "";
                }
                // Registering the holder under the returned id lets a later request for the same
                // bytes and destination join it.
                mDataProcessListenerMap.put(result, dataProcessListener);
            }
        }
        return result;
    }

    /**
     * 上传文件 同步
     *
     * @param serviceName 服务名称
     * @param localPath   本地文件路径
     * @param dstPath     上传到服务器的路径
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     */
    protected Dentry uploadSync(String serviceName, String localPath, String dstPath, String uuid, int scope,
                                IGetToken getToken, IGetSession getSession, INotify notify) throws Exception {
        Object dentry;

        // Invalid input throws instead of calling a listener, since the result goes straight back
        // to the caller.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        } else if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        } else if (TextUtils.isEmpty(dstPath)) {
            throw new Exception("remoteDstPath must not be null");
        } else if (getToken == null && getSession == null) {
            throw new Exception("iGetToken、iGetSession must mot all null");
        }

        // Same split as the async path: "/docs/r.pdf" gives name "r.pdf" and path "/docs".
        String[] temp = dstPath.split("/");
        String fileName = temp[temp.length - 1].toString();
        fileName = strFilter(fileName);
        StringBuffer bufferPath = new StringBuffer();
        for (int i = 0; i < temp.length - 1; i++) {
            bufferPath.append(temp[i]).append("/");
        }
        bufferPath.deleteCharAt(bufferPath.length() - 1);

        Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
        requestPropertyHashMap.put("scope", scope);
        requestPropertyHashMap.put("name", fileName);
        requestPropertyHashMap.put("path", bufferPath.toString());
        requestPropertyHashMap.put("serviceName", serviceName);
        if (getToken != null) {
            UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(uuid, getToken, notify);
            // processData runs the whole upload on the calling thread with no progress listener
            // and no DataTransfer task, so nothing enters mDataProcessListenerMap. Exceptions it
            // throws reach the caller.
            dentry = dataProcessor.processData(dstPath, localPath, null, null, requestPropertyHashMap, null);
            // A result that is not a Dentry, null included, falls through to the null return at
            // the end.
            if (dentry instanceof Dentry) {
                return (Dentry) dentry;
            }
        } else {
            UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(uuid, getSession, notify);
            dentry = dataProcessor.processData(dstPath, localPath, null, null, requestPropertyHashMap, null);
            if (dentry instanceof Dentry) {
                return (Dentry) dentry;
            }
        }
        return null;
    }

    /**
     * 上传文件 同步
     *
     * @param serviceName 服务名称
     * @param bytes       byte类型，用于将byte类型，首先转化为File，再上传图片
     * @param dstPath     上传到服务器的路径
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     */
    protected Dentry uploadSync(String serviceName, byte[] bytes, String dstPath, String uuid, int scope,
                                IGetToken getToken, IGetSession getSession, INotify notify) throws Exception {
        Object object;
        String localPath;

        if (bytes == null) {
            throw new Exception("bytes must not be null");
        } else {
            // Writes the bytes to a temp file named by their name-based UUID before any other
            // check, so the file exists even when a later check throws.
            localPath = FileUtils.getSDPath().getAbsolutePath() + File.separator + UUID.nameUUIDFromBytes(bytes) + ".tmp";
            getFileFromBytes(bytes, localPath);
        }

        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        } else if (TextUtils.isEmpty(dstPath)) {
            throw new Exception("remoteDstPath must not be null");
        } else if (getToken == null && getSession == null) {
            throw new Exception("iGetToken、iGetSession must mot all null");
        }

        String[] temp = dstPath.split("/");
        String fileName = temp[temp.length - 1].toString();
        fileName = strFilter(fileName);

        StringBuffer bufferPath = new StringBuffer();
        for (int i = 0; i < temp.length - 1; i++) {
            bufferPath.append(temp[i]).append("/");
        }
        bufferPath.deleteCharAt(bufferPath.length() - 1);

        Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
        requestPropertyHashMap.put("scope", scope);
        requestPropertyHashMap.put("name", fileName);
        requestPropertyHashMap.put("path", bufferPath.toString());
        requestPropertyHashMap.put("serviceName", serviceName);
        if (getToken != null) {
            UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(uuid, getToken, notify);
            // Uploads the temp file synchronously; the returned object becomes the result only if
            // it is a Dentry.
            object = dataProcessor.processData(dstPath, localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        } else {
            UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(uuid, getSession, notify);
            object = dataProcessor.processData(dstPath, localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        }
        return null;
    }

    /**
     * 上传文件 异步
     *
     * @param serviceName 服务名称
     * @param localPath   本地文件路径
     * @param dstId       覆盖dstId指代的文件
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     * @return 上传任务ID，用于全局唯一识别上传任务
     */
    protected String uploadCoverById(String serviceName, String localPath, UUID dstId, String uuid, int scope,
                                     IUploadProcessListener listener, IGetToken getToken,
                                     IGetSession getSession, INotify notify) {
        String result;
        IKeyGenerator keyGenerator = new DefaultKeyGenerator();
        // A null id is passed on as null, so a key still exists for the failure callback that
        // follows.
        String key = keyGenerator.generate(dstId == null ? null : dstId.toString(), localPath, false);

        if (listener == null) {
            result = "";
        } else if (TextUtils.isEmpty(serviceName)) {
            result = "";
            listener.onNotifyFail(key, new Exception("serviceName must not be null"));
        } else if (TextUtils.isEmpty(localPath)) {
            result = "";
            listener.onNotifyFail(key, new Exception("localPath must not be null"));
        } else if (dstId == null || TextUtils.isEmpty(dstId.toString())) {
            result = "";
            listener.onNotifyFail(key, new Exception("dentryId must not be null"));
        } else if (getToken == null && getSession == null) {
            result = "";
            listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
        } else if (DataTransfer.getInstance().isTaskExist(key)) {
            result = key;
            if (mDataProcessListenerMap.containsKey(key)) {
                UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                dataProcessListener.addProcessListener(listener);
            } else {
                UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                mDataProcessListenerMap.put(key, dataProcessListener);
            }
        } else {
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.remove(key);
            }

            // The target is a dentry id rather than a path, so no name or directory is derived;
            // the id goes into the properties as "dentryId".
            DataProcessOptions dataProcessOptions;
            Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
            requestPropertyHashMap.put("scope", scope);
            requestPropertyHashMap.put("dentryId", dstId);
            requestPropertyHashMap.put("serviceName", serviceName);
            if (getToken != null) {
                UploadCoverDataProcessorByToken dataProcessor = new UploadCoverDataProcessorByToken(uuid, getToken, notify);
                dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
            } else {
                UploadCoverDataProcessorBySession dataProcessor = new UploadCoverDataProcessorBySession(uuid, getSession, notify);
                dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
            }

            UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
            dataProcessListener.addProcessListener(listener);
            try {
                // upFile gets the id string in the slot where the other variants pass the remote
                // path. The key generated from that string is what duplicate requests are matched
                // against.
                result = DataTransfer.getInstance().upFile(dstId.toString(), localPath, dataProcessListener, dataProcessOptions, false);
            } catch (Exception e) {
                listener.onNotifyFail(key, e);
                return "";
            }
            mDataProcessListenerMap.put(result, dataProcessListener);
        }
        return result;
    }

    /**
     * 上传文件 异步
     *
     * @param serviceName 服务名称
     * @param localPath   本地文件路径
     * @param dstPath     上传到服务器的路径
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     * @return 上传任务ID，用于全局唯一识别上传任务
     */
    protected String uploadCoverByPath(String serviceName, String localPath, String dstPath, String uuid, int scope,
                                       IUploadProcessListener listener, IGetToken getToken,
                                       IGetSession getSession, INotify notify) {
        String result;
        IKeyGenerator keyGenerator = new DefaultKeyGenerator();
        String key = keyGenerator.generate(dstPath, localPath, false);

        if (listener == null) {
            result = "";
        } else if (TextUtils.isEmpty(serviceName)) {
            result = "";
            listener.onNotifyFail(key, new Exception("serviceName must not be null"));
        } else if (TextUtils.isEmpty(localPath)) {
            result = "";
            listener.onNotifyFail(key, new Exception("localPath must not be null"));
        } else if (dstPath == null || TextUtils.isEmpty(dstPath.toString())) {
            result = "";
            listener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
        } else if (getToken == null && getSession == null) {
            result = "";
            listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
        } else if (DataTransfer.getInstance().isTaskExist(key)) {
            result = key;
            if (mDataProcessListenerMap.containsKey(key)) {
                UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                dataProcessListener.addProcessListener(listener);
            } else {
                UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                mDataProcessListenerMap.put(key, dataProcessListener);
            }
        } else {
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.remove(key);
            }

            // 主要目的是为了取目录和文件名
            String[] temp = dstPath.split("/");
            String fileName = temp[temp.length - 1].toString();
            fileName = strFilter(fileName);

            StringBuffer bufferPath = new StringBuffer();
            for (int i = 0; i < temp.length - 1; i++) {
                bufferPath.append(temp[i]).append("/");
            }
            bufferPath.deleteCharAt(bufferPath.length() - 1);

            DataProcessOptions dataProcessOptions;
            Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
            requestPropertyHashMap.put("scope", scope);
            requestPropertyHashMap.put("name", fileName);
            requestPropertyHashMap.put("path", bufferPath.toString());
            requestPropertyHashMap.put("serviceName", serviceName);
            if (getToken != null) {
                // Uses the cover-by-path processors. Apart from that, the flow matches the plain
                // path upload, including the merge on an existing key.
                UploadCoverPathDataProcessorByToken dataProcessor = new UploadCoverPathDataProcessorByToken(uuid, getToken, notify);
                dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
            } else {
                UploadCoverPathDataProcessorBySession dataProcessor = new UploadCoverPathDataProcessorBySession(uuid, getSession, notify);
                dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
            }

            UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
            dataProcessListener.addProcessListener(listener);
            try {
                result = DataTransfer.getInstance().upFile(dstPath, localPath, dataProcessListener, dataProcessOptions, false);
            } catch (Exception e) {
                listener.onNotifyFail(key, e);
                return "";
            }
            mDataProcessListenerMap.put(result, dataProcessListener);
        }
        return result;
    }

    /**
     * 上传文件 同步
     *
     * @param serviceName 服务名称
     * @param localPath   本地文件路径
     * @param dstId       覆盖dstId指代的文件
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     */
    protected Dentry uploadCoverByIdSync(String serviceName, String localPath, UUID dstId, String uuid, int scope,
                                         IGetToken getToken, IGetSession getSession, INotify notify) throws Exception {
        Object dentry;

        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        } else if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        } else if (dstId == null || TextUtils.isEmpty(dstId.toString())) {
            throw new Exception("dentryId must not be null");
        } else if (getToken == null && getSession == null) {
            throw new Exception("iGetToken、iGetSession must not all null");
        }

        Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
        requestPropertyHashMap.put("scope", scope);
        // The sync variant stores the id in its string form under "dentryId".
        requestPropertyHashMap.put("dentryId", dstId.toString());
        requestPropertyHashMap.put("serviceName", serviceName);
        if (getToken != null) {
            UploadCoverDataProcessorByToken dataProcessor = new UploadCoverDataProcessorByToken(uuid, getToken, notify);
            // Runs on the calling thread, with the id string in the remote-path slot of
            // processData.
            dentry = dataProcessor.processData(dstId.toString(), localPath, null, null, requestPropertyHashMap, null);
            if (dentry instanceof Dentry) {
                return (Dentry) dentry;
            }
        } else {
            UploadCoverDataProcessorBySession dataProcessor = new UploadCoverDataProcessorBySession(uuid, getSession, notify);
            dentry = dataProcessor.processData(dstId.toString(), localPath, null, null, requestPropertyHashMap, null);
            if (dentry instanceof Dentry) {
                return (Dentry) dentry;
            }
        }
        return null;
    }

    /**
     * 上传文件 同步
     *
     * @param serviceName 服务名称
     * @param localPath   本地文件路径
     * @param dstPath     上传到服务器的路径
     * @param uuid        传给数据处理器的标签
     * @param scope       文件从属
     */
    protected Dentry uploadCoverByPathSync(String serviceName, String localPath, String dstPath, String uuid, int scope,
                                           IGetToken getToken, IGetSession getSession, INotify notify) throws Exception {
        Object dentry;

        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        } else if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        } else if (dstPath == null || TextUtils.isEmpty(dstPath.toString())) {
            throw new Exception("remoteDstPath must not be null");
        } else if (getToken == null && getSession == null) {
            throw new Exception("iGetToken、iGetSession must not all null");
        }

        // 主要目的是为了取目录和文件名
        String[] temp = dstPath.split("/");
        String fileName = temp[temp.length - 1].toString();
        fileName = strFilter(fileName);

        StringBuffer bufferPath = new StringBuffer();
        for (int i = 0; i < temp.length - 1; i++) {
            bufferPath.append(temp[i]).append("/");
        }
        bufferPath.deleteCharAt(bufferPath.length() - 1);

        Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
        requestPropertyHashMap.put("scope", scope);
        requestPropertyHashMap.put("name", fileName);
        requestPropertyHashMap.put("path", bufferPath.toString());
        requestPropertyHashMap.put("serviceName", serviceName);
        // Same split and properties as the async cover-by-path upload, but processData runs here
        // and only a Dentry result is returned.
        if (getToken != null) {
            UploadCoverPathDataProcessorByToken dataProcessor = new UploadCoverPathDataProcessorByToken(uuid, getToken, notify);
            dentry = dataProcessor.processData(dstPath, localPath, null, null, requestPropertyHashMap, null);
            if (dentry instanceof Dentry) {
                return (Dentry) dentry;
            }
        } else {
            UploadCoverPathDataProcessorBySession dataProcessor = new UploadCoverPathDataProcessorBySession(uuid, getSession, notify);
            dentry = dataProcessor.processData(dstPath, localPath, null, null, requestPropertyHashMap, null);
            if (dentry instanceof Dentry) {
                return (Dentry) dentry;
            }
        }
        return null;
    }

    /**
     * 上传文件
     *
     * @return 上传任务ID，用于全局唯一识别上传任务
     */
    protected String upload(UploadRequest uploadRequest, IUploadProcessListener listener) {
        String key;
        // Checks run in order and the first failure wins. Failure callbacks here carry "" as the
        // key because no key has been derived yet.
        if (listener == null) {
            key = "";
        } else if (uploadRequest == null) {
            key = "";
            listener.onNotifyFail("", new Exception("uploadRequest must not be null"));
        } else if (uploadRequest.getBytes() == null && TextUtils.isEmpty(uploadRequest.getLocalPath())) {
            key = "";
            listener.onNotifyFail("", new Exception("bytes and localPath  must not all null"));
        } else if (TextUtils.isEmpty(uploadRequest.getServiceName())) {
            key = "";
            listener.onNotifyFail("", new Exception("serviceName must not be null"));
        } else if (TextUtils.isEmpty(uploadRequest.getRemotePath())) {
            key = "";
            listener.onNotifyFail("", new Exception("remoteDstPath must not be null"));
        } else if (uploadRequest.getiGetToken() == null && uploadRequest.getiGetSession() == null) {
            key = "";
            listener.onNotifyFail("", new Exception("iGetToken、iGetSession must not all null"));
        } else {
            // Resolves the file to send, writing the bytes to a temp file only when no local path
            // was given.
            String localPath = getLocalPath(uploadRequest);

            IKeyGenerator keyGenerator = new DefaultKeyGenerator();
            String remotePath = TextUtils.isEmpty(uploadRequest.getRemotePath()) ? uploadRequest.getDentryId() : uploadRequest.getRemotePath();
            // Region and bucket are appended as a query, so the same file sent to different
            // storage targets gets a different key. "/a/x.png" with region "r1" and bucket "b1"
            // becomes "/a/x.png?regionName=r1&bucketName=b1". A null region or bucket is
            // concatenated as the text "null".
            remotePath = remotePath + "?regionName=" + uploadRequest.getRegionName() + "&bucketName=" + uploadRequest.getBucketName();
            key = keyGenerator.generate(remotePath, localPath, false);

            // Merge case: the generated key is kept and returned, and the listener joins the
            // existing holder or a new one.
            if (DataTransfer.getInstance().isTaskExist(key)) {
                if (mDataProcessListenerMap.containsKey(key)) {
                    UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                    dataProcessListener.addProcessListener(listener);
                } else {
                    UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                    dataProcessListener.addProcessListener(listener);
                    mDataProcessListenerMap.put(key, dataProcessListener);
                }
            } else {
                if (mDataProcessListenerMap.containsKey(key)) {
                    mDataProcessListenerMap.remove(key);
                }

                // Properties and processor both come from the request, so the cover flag, dentry
                // id and provider choice are settled in one place.
                Map<String, Object> requestPropertyHashMap = getRequestPropertyMap(uploadRequest);

                IDataProcessor dataProcessor = getUploadDataProcessor(uploadRequest);
                DataProcessOptions dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                try {
                    // upFile gets the remote path with the region and bucket query, and its
                    // returned id replaces the generated key as the result and map key.
                    key = DataTransfer.getInstance().upFile(remotePath, localPath, dataProcessListener, dataProcessOptions, true);
                } catch (Exception e) {
                    listener.onNotifyFail(key, e);
                    return "";
                }
                mDataProcessListenerMap.put(key, dataProcessListener);
            }
        }
        return key;
    }

    /**
     * Chooses among six processor types. A non-empty remote path with the cover flag gives
     * cover-by-path, a non-empty path without it gives a plain upload, and an empty path gives
     * cover-by-id. In each case the token variant is chosen when the request has an IGetToken,
     * else the session variant. Every branch assigns a processor, so the result is never null.
     */
    @NonNull
    private IDataProcessor getUploadDataProcessor(UploadRequest uploadRequest) {
        IDataProcessor dataProcessor;
        if (!TextUtils.isEmpty(uploadRequest.getRemotePath())) {
            if (uploadRequest.isCover()) {
                if (uploadRequest.getiGetToken() != null) {
                    dataProcessor = new UploadCoverPathDataProcessorByToken(uploadRequest);
                } else {
                    dataProcessor = new UploadCoverPathDataProcessorBySession(uploadRequest);
                }
            } else {
                if (uploadRequest.getiGetToken() != null) {
                    dataProcessor = new UploadDataProcessorByToken(uploadRequest);
                } else {
                    dataProcessor = new UploadDataProcessorBySession(uploadRequest);
                }
            }
        } else {
            if (uploadRequest.getiGetToken() != null) {
                dataProcessor = new UploadCoverDataProcessorByToken(uploadRequest);
            } else {
                dataProcessor = new UploadCoverDataProcessorBySession(uploadRequest);
            }
        }
        return dataProcessor;
    }

    /**
     * Scope and service name are always set. Then comes either "dentryId" when the remote path is
     * empty, or the filtered "name" and directory "path" split from it: "/img/a?.png" gives name
     * "a-.png" and path "/img".
     */
    @NonNull
    private Map<String, Object> getRequestPropertyMap(UploadRequest uploadRequest) {
        Map<String, Object> requestPropertyHashMap = new HashMap<>();
        requestPropertyHashMap.put("scope", uploadRequest.getScope());
        requestPropertyHashMap.put("serviceName", uploadRequest.getServiceName());
        if (TextUtils.isEmpty(uploadRequest.getRemotePath())) {
            requestPropertyHashMap.put("dentryId", uploadRequest.getDentryId());
        } else {
            String[] temp = (uploadRequest.getRemotePath()).split("/");
            String fileName = temp[temp.length - 1].toString();
            fileName = strFilter(fileName);
            StringBuffer bufferPath = new StringBuffer();
            for (int i = 0; i < temp.length - 1; i++) {
                bufferPath.append(temp[i]).append("/");
            }
            bufferPath.deleteCharAt(bufferPath.length() - 1);
            requestPropertyHashMap.put("name", fileName);
            requestPropertyHashMap.put("path", bufferPath.toString());
        }
        return requestPropertyHashMap;
    }

    /**
     * Returns the request's local path when it is set. Otherwise the bytes are written to a temp
     * file named by their name-based UUID and that path is returned. nameUUIDFromBytes throws on
     * null bytes, so upload checks that one of the two is present before calling this.
     */
    private String getLocalPath(UploadRequest uploadRequest) {
        String localPath = uploadRequest.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            localPath = FileUtils.getSDPath().getAbsolutePath() + File.separator + UUID.nameUUIDFromBytes(uploadRequest.getBytes()) + ".tmp";
            getFileFromBytes(uploadRequest.getBytes(), localPath);
        }
        return localPath;
    }

    /**
     * 上传文件 同步
     *
     * @return 上传得到的 Dentry，失败时为 null
     */
    public Dentry uploadSync(UploadRequest uploadRequest) throws Exception {
        Dentry dentry = null;

        if (TextUtils.isEmpty(uploadRequest.getServiceName())) {
            throw new Exception("serviceName must not be null");
        } else if (uploadRequest.getBytes() == null && TextUtils.isEmpty(uploadRequest.getLocalPath())) {
            throw new Exception("bytes and localPath  must not all null");
        } else if (TextUtils.isEmpty(uploadRequest.getRemotePath())) {
            throw new Exception("remoteDstPath must not be null");

        } else if (uploadRequest.getiGetToken() == null && uploadRequest.getiGetSession() == null) {
            throw new Exception("iGetToken、iGetSession must mot all null");
        }

        // Same property and processor selection as the async request upload, then processData runs
        // on the calling thread.
        Map<String, Object> requestPropertyHashMap = getRequestPropertyMap(uploadRequest);

        IDataProcessor dataProcessor = getUploadDataProcessor(uploadRequest);
        // processData receives the request's local path as given, and a non-Dentry result leaves
        // the return value null.
        Object object = dataProcessor.processData(uploadRequest.getRemotePath(), uploadRequest.getLocalPath(), null, null, requestPropertyHashMap, null);
        if (object instanceof Dentry) {
            dentry = (Dentry) object;
        }
        return dentry;
    }


    /**
     * 秒传
     *
     * @return 上传成功与否
     */
    protected Dentry tryQuickUploadByMd5(String serviceName, String md5, String dstPath, int mScope,
                                         IGetToken getToken, IGetSession getSession) throws Exception {
        Dentry dentryTemp = null;

        // Argument checks throw to the caller; only failures in the server call below are caught.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        } else if (TextUtils.isEmpty(md5)) {
            throw new Exception("md5 must not be null");
        } else if (TextUtils.isEmpty(dstPath)) {
            throw new Exception("remoteDstPath must not be null");
        } else if (getToken == null && getSession == null) {
            throw new Exception("iGetToken、iGetSession must not all null");
        }

        // 主要目的是为了取目录和文件名
        String[] strFile = dstPath.split("/");
        // Same split as the uploads: the last piece, filtered, is the name, and the rest is
        // rebuilt as the directory.
        String objectId = strFile[strFile.length - 1].toString();
        objectId = strFilter(objectId);
        StringBuffer strObj = new StringBuffer();
        for (int i = 0; i < strFile.length - 1; i++) {
            strObj.append(strFile[i]).append("/");
        }
        strObj.deleteCharAt(strObj.length() - 1);

        if (!TextUtils.isEmpty(md5)) {
            try {
                // The request carries only the directory, name, MD5 and scope; no file content is
                // read here.
                HashMap<String, Object> pram = new HashMap<String, Object>();
                pram.put("path", strObj);
                pram.put("name", objectId);
                pram.put("md5", md5);
                pram.put("scope", mScope);

                Object objectInfo;
                // The token provider is preferred. With only a session provider, getSession() is
                // called now and its value is passed on.
                if (getToken != null) {
                    objectInfo = new UploadRestDAO().tryQuickUpload(serviceName, pram, getToken);
                } else {
                    objectInfo = new UploadRestDAO().tryQuickUpload(serviceName, pram, getSession.getSession());
                }
                // A response whose text equals "CS/SESSION_NOT_FOUND" yields null at once.
                if (objectInfo != null && objectInfo.toString().equals("CS/SESSION_NOT_FOUND")) {
                    return null;
                }

                // Any other non-Dentry response leaves the result null, as does an exception,
                // which is only logged.
                if (objectInfo != null && (objectInfo instanceof Dentry)) {
                    dentryTemp = (Dentry) objectInfo;
                }
            } catch (Exception e) {
                Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
                dentryTemp = null;
            }
        }
        return dentryTemp;
    }

    /**
     * 添加一个上传任务的状态结果回调监听
     *
     * @param key      上传任务identitifier
     * @param listener 监听
     */
    protected boolean addUploadProcessListener(String key, IUploadProcessListener listener) throws Exception {
        boolean result;
        // A null listener throws before the lookup. Otherwise the result is true with the listener
        // attached when the key has a holder in the map, and false when it has none.
        if (listener == null) {
            throw new Exception("listener must not be null");
        } else if (mDataProcessListenerMap.containsKey(key)) {
            result = true;
            UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
            dataProcessListener.addProcessListener(listener);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 删除一个上传任务的状态结果回调监听
     *
     * @param key      上传任务identitifier
     * @param listener 监听
     */
    protected boolean removeUploadProcessListener(String key, IUploadProcessListener listener) throws Exception {
        boolean result;
        if (listener == null) {
            throw new Exception("listener must not be null");
        } else if (mDataProcessListenerMap.containsKey(key)) {
            result = true;
            UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
            dataProcessListener.removeProcessListener(listener);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 将byte[]写入文件
     *
     * @param bytes     Byte数组
     * @param localPath 本地存储路径
     * @return Java File
     */
    private File getFileFromBytes(byte[] bytes, String localPath) {
        // Returns the File even when writing failed, because errors are only logged. Callers then
        // go on to upload whatever is at localPath.
        File file = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            file = new File(localPath);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (FileNotFoundException e) {
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } catch (IOException e) {
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } finally {
            // Closing the buffered stream first flushes its buffer into fos; closing only fos
            // could leave buffered bytes unwritten.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // fos is closed separately, so it is released even if bos was never created.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        }
        return file;
    }

    /**
     * 过滤文件名中的特殊字符，替换为"-"
     * @param str 原始字符串
     * @return 过滤过后的字符串
     */
    private static String strFilter(String str) {
        // Null and empty input are returned unchanged. Each backslash, slash, colon, asterisk,
        // question mark, double quote, less-than, greater-than and vertical bar becomes "-", and
        // then surrounding whitespace is trimmed: " a:b*.txt " gives "a-b-.txt".
        if (str != null && !"".equals(str)) {
            try {
                String regEx = "[\\\\/:*?\"<>|]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                str = m.replaceAll("-").trim();
            } catch (Exception ex) {
            }
        }
        return str;
    }

}
