package com.nd.smartcan.content.obj;

import android.support.annotation.WorkerThread;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.bean.UploadRequest;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Content Service Object Access SDK 以对象的方式进行资源管理(上传、下载、查询、...)。
 * 
 */
public class CSClient {

    /**
     * Boolean.FALSE unboxes to false, so this never prints; it only references Hack. All members
     * are static, so an instance is not needed.
     */
    public CSClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上传（异步）
     *
     * @param serviceName
     *            服务名
     * @param localPath
     *            本地文件路径
     * @param remoteDstPath
     *            要上传到服务器上的路径
     * @param tag
     *            Tag 标记
     * @param scope
     * @param listener
     *            上传文件时的回调客户端对象
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 本次调用的id
     */
    public static String upload(String serviceName, String localPath, String remoteDstPath, String tag, int scope,
                                IUploadProcessListener listener, IGetToken iGetToken, 
                                IGetSession iGetSession) {
        // The overload without iNotify passes null, so breakpoint resume is not used.
        return CSUploader.getInstance().upload(serviceName, localPath, 
                remoteDstPath, tag, scope, listener, iGetToken, iGetSession, null);
    }
    
    /**
     * 上传（异步）
     *
     * @param serviceName
     *            服务名
     * @param bytes
     *            二进制数据
     * @param remoteDstPath
     *            要上传到服务器上的路径
     * @param tag
     *            Tag 标记
     * @param scope
     * @param listener
     *            上传文件时的回调客户端对象
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 本次调用的id
     */
    public static String upload(String serviceName, byte[] bytes, String remoteDstPath, String tag, int scope,
                                IUploadProcessListener listener, IGetToken iGetToken, 
                                IGetSession iGetSession) {
        // The byte-array variant likewise passes a null INotify.
        return CSUploader.getInstance().upload(serviceName, bytes, 
                remoteDstPath, tag, scope, listener, iGetToken, iGetSession, null);
    }
    
    /**
     * 上传（异步）
     * 
     * @param serviceName
     * @param localPath
     * @param remoteDstPath
     * @param tag
     * @param scope
     * @param listener
     * @param iGetToken
     * @param iGetSession
     * @param iNotify
     *            支持断点上传
     * @return 本次调用的id
     */
    public static String upload(String serviceName, String localPath, String remoteDstPath, String tag, int scope,
                                IUploadProcessListener listener, IGetToken iGetToken, 
                                IGetSession iGetSession, INotify iNotify) {
        return CSUploader.getInstance().upload(serviceName, localPath, 
                remoteDstPath, tag, scope, listener, iGetToken, iGetSession, iNotify);
    }

    /**
     * 上传（同步）
     * 
     * @param serviceName
     *            服务名
     * @param localPath
     *            本地文件路径
     * @param remoteDstPath
     *            要上传到服务器上的路径
     * @param tag
     *            Tag 标记
     * @param scope
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 上传完成的 dentry
     */
    public static Dentry uploadSync(String serviceName, String localPath, String remoteDstPath,
                                    String tag, int scope, IGetToken iGetToken, IGetSession iGetSession)
            throws Exception {
        // Blocks until the upload completes and returns the resulting Dentry; call it off the main
        // thread.
        return CSUploader.getInstance().uploadSync(serviceName, localPath, 
                remoteDstPath, tag, scope, iGetToken, iGetSession, null);
    }
    
    /**
     * 上传（同步）
     * 
     * @param serviceName
     *            服务名
     * @param bytes
     *            二进制数据
     * @param remoteDstPath
     *            要上传到服务器上的路径
     * @param tag
     *            Tag 标记
     * @param scope
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 上传完成的 dentry
     */
    public static Dentry uploadSync(String serviceName, byte[] bytes, String remoteDstPath,
                                    String tag, int scope, IGetToken iGetToken, IGetSession iGetSession)
            throws Exception {
        return CSUploader.getInstance().uploadSync(serviceName, bytes, 
                remoteDstPath, tag, scope, iGetToken, iGetSession, null);
    }
    
    /**
     * 上传（同步）
     * 
     * @param serviceName
     * @param localPath
     * @param remoteDstPath
     * @param tag
     * @param scope
     * @param iGetToken
     * @param iGetSession
     * @param iNotify 断点续上传
     * @return 上传完成的 dentry
     */
    public static Dentry uploadSync(String serviceName, String localPath, String remoteDstPath,
                              String tag, int scope, IGetToken iGetToken, 
                              IGetSession iGetSession, INotify iNotify) throws Exception {
        return CSUploader.getInstance().uploadSync(serviceName, localPath, 
                remoteDstPath, tag, scope, iGetToken, iGetSession, iNotify);
    }


    /**
     * 另存为（异步）
     *
     * @param serviceName
     *            服务名
     * @param localPath
     *            本地文件路径
     * @param dentryId
     *            服务器上要覆盖的 dentry id
     * @param tag
     *            Tag 标记
     * @param scope
     * @param listener
     *            上传文件时的回调客户端对象
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 本次调用的id
     */
    public static String uploadCover(String serviceName, String localPath, UUID dentryId, String tag, int scope,
            IUploadProcessListener listener, IGetToken iGetToken,
            IGetSession iGetSession) {
        // Replaces the content of an existing dentry chosen by id instead of creating a new object
        // at a path.
        return CSUploader.getInstance().uploadCoverById(serviceName, localPath,
                dentryId, tag, scope, listener, iGetToken, iGetSession, null);
    }
    
    /**
     * 另存为（异步）
     * 
     * @param serviceName
     * @param localPath
     * @param dentryId
     * @param tag
     * @param scope
     * @param listener
     * @param iGetToken
     * @param iGetSession
     * @param iNotify
     *            支持断点上传
     * @return 本次调用的id
     */
    public static String uploadCover(String serviceName, String localPath, UUID dentryId, String tag, int scope,
            IUploadProcessListener listener, IGetToken iGetToken,
            IGetSession iGetSession, INotify iNotify) {
        return CSUploader.getInstance().uploadCoverById(serviceName, localPath,
                dentryId, tag, scope, listener, iGetToken, iGetSession, iNotify);
    }

    /**
     * 另存为（异步）
     * 
     * @param serviceName
     *            服务名
     * @param localPath
     *            本地文件路径
     * @param remoteDstPath
     *            要上传到服务器上的路径
     * @param tag
     *            Tag 标记
     * @param scope
     * @param listener
     *            上传文件时的回调客户端对象
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 本次调用的id
     */
    public static String uploadCoverByPath(String serviceName, String localPath, String remoteDstPath, String tag, int scope,
            IUploadProcessListener listener, IGetToken iGetToken,
            IGetSession iGetSession) {
        // Cover by remote path; a null INotify disables resume.
        return CSUploader.getInstance().uploadCoverByPath(serviceName, localPath, remoteDstPath, tag, scope, listener,
                iGetToken, iGetSession, null);
    }
    
    /**
     * 另存为（异步）
     * 
     * @param serviceName
     * @param localPath
     * @param remoteDstPath
     * @param tag
     * @param scope
     * @param listener
     * @param iGetToken
     * @param iGetSession
     * @param iNotify
     *            支持断点续上传
     * @return 本次调用的id
     */
    public static String uploadCoverByPath(String serviceName, String localPath, String remoteDstPath, String tag, int scope,
            IUploadProcessListener listener, IGetToken iGetToken,
            IGetSession iGetSession, INotify iNotify) {
        return CSUploader.getInstance().uploadCoverByPath(serviceName, localPath, remoteDstPath, tag, scope, listener,
                iGetToken, iGetSession, iNotify);
    }

    /**
     * 另存为（同步）
     * 
     * @param serviceName
     * @param localPath
     * @param dentryId
     * @param tag
     * @param scope
     * @param iGetToken
     * @param iGetSession
     * @return 上传完成的 dentry
     */
    public static Dentry uploadCoverSync(String serviceName, String localPath, UUID dentryId, String tag,
                           int scope, IGetToken iGetToken,  IGetSession iGetSession) throws Exception {
        // Synchronous cover by id; failures surface as exceptions rather than listener callbacks.
        return CSUploader.getInstance().uploadCoverByIdSync(serviceName, localPath, dentryId, tag,
                scope, iGetToken, iGetSession, null);
    }
    
    /**
     * 另存为（同步）
     * 
     * @param serviceName
     * @param localPath
     * @param dentryId
     * @param tag
     * @param scope
     * @param iGetToken
     * @param iGetSession
     * @param iNotify 上传过程中可查看文件md5，用于查询断点数据，是否支持断点续上传
     * @return 上传完成的 dentry
     */
    public static Dentry uploadCoverSync(String serviceName, String localPath, UUID dentryId, String tag,
                           int scope, IGetToken iGetToken, IGetSession iGetSession, INotify iNotify)
            throws Exception {
        return CSUploader.getInstance().uploadCoverByIdSync(serviceName, localPath, dentryId, tag,
                scope, iGetToken, iGetSession, iNotify);
    }

    /**
     * 另存为（同步）
     * 
     * @param serviceName
     * @param localPath
     * @param remoteDstPath
     * @param tag
     * @param scope
     * @param iGetToken
     * @param iGetSession
     * @return 上传完成的 dentry
     */
    public static Dentry uploadCoverByPathSync(String serviceName, String localPath, String remoteDstPath, String tag,
                         int scope, IGetToken iGetToken, IGetSession iGetSession)
            throws Exception {
        return CSUploader.getInstance().uploadCoverByPathSync(serviceName, localPath, remoteDstPath, tag, scope,
                iGetToken, iGetSession, null);
    }
    
    /**
     * 另存为（同步）
     * 
     * @param serviceName
     * @param localPath
     * @param remoteDstPath
     * @param tag
     * @param scope
     * @param iGetToken
     * @param iGetSession
     * @param iNotify 上传过程中可查看文件md5，用于查询断点数据，是否支持断点续上传
     * @return 上传完成的 dentry
     */
    public static Dentry uploadCoverByPathSync(String serviceName, String localPath, String remoteDstPath, String tag,
            int scope, IGetToken iGetToken, IGetSession iGetSession, INotify iNotify)
            throws Exception {
        return CSUploader.getInstance().uploadCoverByPathSync(serviceName, localPath, remoteDstPath, tag, scope,
                iGetToken, iGetSession, iNotify);
    }
    
    /**
     * 上传（异步）
     * 
     * @param uploadRequest 见{@link UploadRequest}
     *            上传相关参数
     * @param listener 上传文件时的回调客户端对象
     * @return 本次调用的id
     */
    public static String upload(UploadRequest uploadRequest, IUploadProcessListener listener) {
        // All upload parameters come in the request object; the returned id can be used with stop,
        // pause and getTaskInfo.
        return CSUploader.getInstance().upload(uploadRequest, listener);
    }
    
    /**
     * 上传（同步）
     * 
     * @param uploadRequest 见{@link UploadRequest}
     *            上传相关参数
     * @return 上传完成的 dentry
     */
    public static Dentry uploadSync(UploadRequest uploadRequest) throws Exception {
        return CSUploader.getInstance().uploadSync(uploadRequest);
    }

    /**
     * 尝试秒传:尝试使用md5和路径进行秒传
     * 
     * @param serviceName
     * @param md5
     * @param remoteDstPath
     * @param scope
     * @param iGetToken
     * @param iGetSession
     * @return
     * @throws Exception 
     */
    public static Dentry tryQuickUploadByMd5(String serviceName, String md5, 
                                             String remoteDstPath, int scope, 
                                             IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Sends only the md5 and path, with no file content, so it succeeds only when the content
        // is already known on the server side.
        return CSUploader.getInstance().tryQuickUploadByMd5(serviceName, md5, 
                                                            remoteDstPath, scope, iGetToken, iGetSession);
    }

    /**
     * 向上传任务添加监听者
     * 
     * @param taskId id {@code Dentry} or {@code OId}
     * @param listener 监听者
     * @return 添加成功与否
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    public static boolean addUploadProcessListener(String taskId, IUploadProcessListener listener) throws Exception {
        // Attaches a further listener to an already running task; taskId is the id returned by
        // upload.
        return CSUploader.getInstance().addUploadProcessListener(taskId, listener);
    }

    /**
     * 向上传任务移除监听者
     * 
     * @param taskId id {@code Dentry} or {@code OId}
     * @param listener 监听者
     * @return 移除成功与否
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    public static boolean removeUploadProcessListener(String taskId, IUploadProcessListener listener) throws Exception {
        return CSUploader.getInstance().removeUploadProcessListener(taskId, listener);
    }

    /**
     * 下载 获取本次任务的id，文件下载完整路径则在 listener 的 onDownloadCompleted 方法里回调方法体 字段 storePath 中，可从数据库中查询该任务记录
     * 
     * @param serviceName
     *            服务名
     * @param remotePath
     *            文件在服务器端的相对路径
     * @param localPath
     *            文件在本地的保存路径名称(可选)
     * @param tag
     *            Tag 标记
     * @param size
     * @param listener
     *            下载监听者@see (IDownLoadProcessListener)
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return Id 本次调用的id
     */
    public static String downloadByPath(String serviceName, String remotePath, String localPath, String tag,
                                                                                int size,
                                                                                IDownLoadProcessListener listener,
                                                                                IGetToken iGetToken,
                                                                                IGetSession iGetSession) {
        // Returns the task id at once; the stored file path arrives later in the listener's
        // completion callback.
        return CSDownLoader.getInstance().downloadByPath(serviceName, remotePath, 
                localPath, tag, size, listener, iGetToken, iGetSession);
    }
    
    /**
     * 下载(同步)
     * 
     * @param serviceName
     *            服务名
     * @param remotePath
     *            文件在服务器端的相对路径
     * @param localPath
     *            文件在本地的保存路径名称(可选)
     * @param tag
     *            Tag 标记
     * @param size
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 下载完成的文件
     */
    public static File downloadByPathSync(String serviceName, String remotePath, String localPath, String tag,
                                     int size, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Blocking variant; returns the downloaded File.
        return CSDownLoader.getInstance().downloadByPathSync(serviceName, remotePath,
                localPath, tag, size, iGetToken, iGetSession);
    }

    /**
     * 下载
     * 
     * @param serviceName
     *            服务名
     * @param dentryId
     *            对象在服务器端的id
     * @param localPath
     *            文件在本地的保存路径名称(目录)
     * @param tag
     *            Tag 标记
     * @param size
     * @param listener
     *            下载文件时的回调客户端对象
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return Id 本次调用的id<br>
     *         文件下载完整路径则在 DownloadCompleted 方法体 字段 storePath 中，可从数据库中查询该任务记录
     */
    public static String downloadById(String serviceName, UUID dentryId, String localPath, String tag,
                                           int size, IDownLoadProcessListener listener,
                                           IGetToken iGetToken, IGetSession iGetSession) {
        // Here localPath is treated as a directory, unlike downloadByPath where it is a file name.
        return CSDownLoader.getInstance().downloadById(serviceName, dentryId, 
                localPath, tag, size, listener, iGetToken, iGetSession);
    }
    
    /**
     * 下载(同步)
     * 
     * @param serviceName
     *            服务名
     * @param dentryId
     *            对象在服务器端的id
     * @param localPath
     *            文件在本地的保存路径名称(目录)
     * @param tag
     *            Tag 标记
     * @param size
     * @param iGetToken
     *            回调客户端对象
     * @param iGetSession
     *            回调客户端对象
     * @return 下载完成的文件
     */
    public static File downloadByIdSync(String serviceName, UUID dentryId, String localPath, String tag,
                                      int size, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return CSDownLoader.getInstance().downloadByIdSync(serviceName, dentryId, 
                localPath, tag, size, iGetToken, iGetSession);
    }

    /**
     * 获取下载的url
     * 
     * @param serviceName
     * @param dentryId
     * @param size
     * @param iGetToken
     * @param iGetSession
     * @return
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    @WorkerThread
    public static String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, 
                                                  IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Network lookup, hence @WorkerThread; ext defaults to null.
        return getDownloadUrlByDentryId(serviceName, dentryId, size, null, iGetToken, iGetSession);
    }

    @WorkerThread
    public static String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, String ext,
                                                  IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Defaults mode to null and disableNdCdn to false.
        return getDownloadUrlByDentryId(serviceName, dentryId, size, ext, null, false, iGetToken, iGetSession);
    }

    /**
     * 获取下载url
     * 
     * @param serviceName
     *            服务名
     * @param path
     *            文件在服务器端的相对路径
     * @param size
     * @param ext
     * @param iGetToken
     * @param iGetSession
     * @return 下载url
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    @WorkerThread
    public static String getDownloadUrlByPath(String serviceName, String path, int size, String ext,
                                              IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Same defaults as the dentry-id variant: mode null, disableNdCdn false.
        return getDownloadUrlByPath(serviceName, path, size, ext, null, false, iGetToken, iGetSession);
    }

    /**
     * 获取下载的url
     * 
     * @param serviceName
     * @param dentryId
     * @param size
     * @param ext
     * @param mode
     * @param disableNdCdn
     * @param iGetToken
     * @param iGetSession
     * @return
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    @WorkerThread
    public static String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, 
                                                  String ext, String mode, boolean disableNdCdn,
                                                  IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // All getDownloadUrlByDentryId overloads end in this call.
        return CSObjectManager.getInstance().getDownloadUrlByDentryId(serviceName, dentryId, size, ext, mode,
                disableNdCdn, iGetToken, iGetSession);
    }

    @WorkerThread
    public static String getDownloadUrlByPath(String serviceName, String path, int size, String ext, String mode,
                                              boolean disableNdCdn, IGetToken iGetToken, IGetSession iGetSession)
            throws Exception {
        // All getDownloadUrlByPath overloads end in this call.
        return CSObjectManager.getInstance().getDownloadUrlByPath(serviceName, path, size, ext, mode, disableNdCdn,
                iGetToken, iGetSession);
    }

    /**
     * 获取下载url
     * 
     * @param serviceName
     *            服务名
     * @param dentryId
     *            对象在服务器端的id
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    public static String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, String ext)
            throws Exception {
        // Passes null token and session providers, so the URL is requested without authorization
        // callbacks.
        return getDownloadUrlByDentryId(serviceName, dentryId, size, ext, null, null);
    }

    /**
     * 获取下载url
     * 
     * @param serviceName
     *            服务名
     * @param path
     *            文件在服务器端的相对路径
     * @return 下载url
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    public static String getDownloadUrlByPath(String serviceName, String path, int size, String ext)
            throws Exception {
        // Same as above: no mode, CDN not disabled, no token or session providers.
        return getDownloadUrlByPath(serviceName, path, size, ext, null, false, null, null);
    }

    /**
     * 向下载任务添加监听者
     * 
     * @param taskId id {@code Dentry} or {@code OId}
     * @param listener 监听者
     * @return 添加成功与否
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    public static boolean addDownLoadProcessListener(String taskId, IDownLoadProcessListener listener) throws Exception {
        return CSDownLoader.getInstance().addDownloadProcessListener(taskId, listener);
    }

    /**
     * 向下载任务移除监听者
     * 
     * @param taskId id {@code Dentry} or {@code OId}
     * @param listener 监听者
     * @return 移除成功与否
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    public static boolean removeDownLoadProcessListener(String taskId, IDownLoadProcessListener listener)
            throws Exception {
        return CSDownLoader.getInstance().removeDownloadProcessListener(taskId, listener);
    }

    /**
     * 尝试秒下:尝试使用md5下载文件
     * 
     * @param md5
     * @return
     * @throws Exception
     *             失败时会有对应的异常抛出，具体错误信息可以根据对应的 ErrorCode 查找 CS-ERR 文档
     */
    public static File tryQuickDownload(String md5) throws Exception {
        // Resolves a file from its md5 alone, with no service name or remote path.
        return CSDownLoader.getInstance().tryQuickDownload(md5);
    }

    /**
     * 停止上传、下载任务
     */
    public static boolean stop(String taskId) {
        // stop and pause go to static TasksManager methods, while queries go through its instance.
        return TasksManager.stop(taskId);
    }

    /**
     * 暂停上传、下载任务
     */
    public static boolean pause(String taskId) {
        return TasksManager.pause(taskId);
    }

    /**
     * 获取上传、下载任务信息
     * 
     * @param tag
     * @return list
     */
    public static List<TaskInfo> getTasks(String tag) {
        // Returns tasks matching the tag, of every status and both task types.
        return TasksManager.getInstance().getTasks(tag);
    }

    /**
     * 获取上传、下载任务信息
     * 
     * @param tag
     * @param status
     *            0 = Task.TASK_STATUS_INITIAL;<br>
     *            1 = Task.TASK_STATUS_EXECUTING;<br>
     *            2 = Task.TASK_STATUS_COMPLETE;<br>
     *            3 = Task.TASK_STATUS_FAILED;<br>
     *            4 = Task.TASK_STATUS_CANCEL;<br>
     *            5 = Task.TASK_STATUS_STOP;<br>
     *            6 = Task.TASK_STATUS_PAUSED;
     * @param taskType
     *            0 = "upload";1 = "download"
     * @return list
     */
    public static List<TaskInfo> getTasks(String tag, int status, int taskType) {
        // status takes values 0 to 6 and taskType takes 0 (upload) or 1 (download), as listed
        // above.
        return TasksManager.getInstance().getTasks(tag, status, taskType);
    }

    /**
     * 获取上传、下载任务信息
     * 
     * @param taskId
     *            上传、下载任务 id
     * @param taskType
     *            0 = "upload";1 = "download"
     * @return
     */
    public static TaskInfo getTaskInfo(String taskId, int taskType) {
        // A null id returns null before TasksManager is reached.
        if (taskId == null) {
            return null;
        }
        return TasksManager.getInstance().getTaskInfo(taskId, taskType);
    }

    /**
     * 获取上传、下载任务信息
     * 
     * @param taskId
     *            上传、下载任务 id
     * @return
     */
    public static TaskInfo getTaskInfo(String taskId) {
        // A null id returns null here as well, without a lookup.
        if (taskId == null) {
            return null;
        }
        return TasksManager.getInstance().getTaskInfo(taskId);
    }

    /**
     * copy
     * 
     * @param dstServiceName
     * @param dstPath
     * @param dstScope
     * @param dstIGetToken
     * @param dstIGetSession
     * @param srcUrl
     * @return
     * @throws Exception
     */
    public static Dentry copy(String dstServiceName, String dstPath, int dstScope, IGetToken dstIGetToken, 
                              IGetSession dstIGetSession, String srcUrl) throws Exception {
        // Creates a new object under the destination service from a source URL; the token and
        // session belong to the destination side.
        return CSObjectManager.getInstance().copyByUrl(dstServiceName, dstPath, dstScope, dstIGetToken,
                dstIGetSession, srcUrl);
    }
    
    /**
     * 
     * @param serviceName
     * @param dentryId
     * @param iGetToken   可选
     * @param iGetSession 可选
     * @return Dentry
     * @throws Exception  Object Not Found (404)
     */
    public static Dentry getById(String serviceName, String dentryId, 
                                 IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Throws when the object is missing (404) instead of returning null.
        return CSObjectManager.getInstance().getById(serviceName, dentryId, iGetToken, iGetSession);
    }
    
    /**
     * 
     * <p>
     *	serviceName NamespaceVer 存在，可以不填serviceName; path必须Full path,
     * </p>
     * @param serviceName
     * @param path
     * @param iGetToken   可选
     * @param iGetSession 可选
     * @return Dentry
     * @throws Exception  Object Not Found (404)
     */
    public static Dentry getByPath(String serviceName, String path, 
                                   IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // When the namespace is known, serviceName may be omitted, but path must then be a full
        // path.
        return CSObjectManager.getInstance().getByPath(serviceName, path, iGetToken, iGetSession);
    }
    
    /**
     * 
     * @param serviceName
     * @param dentryId
     * @param iGetToken   可选
     * @param iGetSession 可选
     * @throws Exception
     */
    public static void deleteById(String serviceName, String dentryId, 
                                  IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Deletes by id and returns nothing; failure is reported only by exception.
        CSObjectManager.getInstance().deleteById(serviceName, dentryId, iGetToken, iGetSession);
    }
    
    /**
     * 
     * <p>
     *	serviceName NamespaceVer 存在，可以不填serviceName; path必须Full path,
     * </p>
     * @param serviceName
     * @param path
     * @param iGetToken   可选
     * @param iGetSession 可选
     * @throws Exception
     */
    public static void deleteByPath(String serviceName, String path, 
                                    IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Same path rule as getByPath: a full path is required when serviceName is left out.
        CSObjectManager.getInstance().deleteByPath(serviceName, path, iGetToken, iGetSession);
    }
    
    /**
     * 
     * <p>
     * 返回查询条件对应的资源列表
     * </p>
     * @param serviceName
     * @param path
     * @param filter
     * @param orderBy
     * @param limit
     * @param iGetToken   可选
     * @param iGetSession 可选
     * @return List<Dentry>
     * @throws Exception
     */
    public static List<Dentry> list(String serviceName, String path, String filter, 
                                    String orderBy, Integer limit, 
                                    IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // limit is a boxed Integer, so null can be passed.
        return CSObjectManager.getInstance().list(serviceName, path, filter, orderBy, limit, iGetToken, iGetSession);
    }
    
    /**
     * 
     * <p>
     * 暂时对云盘接口添加补充服务名称的处理,如果需要用到云盘接口，请先按工程环境调用此接口 
     * </p>
     * @param serviceName
     */
    public static void addGlobalServiceName(String serviceName) {
            // Adds to the shared Utils.serviceNameSet; calling it again with the same name has no
            // further effect.
            Utils.addServiceNameSet(serviceName);        
    }
}
