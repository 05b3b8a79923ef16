/*
 * Static helpers around CSClient for downloading by dentry id, looking up a dentry, and uploading
 * files to the content service named by CollectionsConfig. Each call hands CSClient an IGetToken
 * callback that copies the token type, path, dentry id and params CSClient supplies into a
 * RequestTokenBody. The callback then fetches the token through TokenManager: download tokens for
 * download and lookup, and upload tokens with scope "1" for uploads. Uploads target the directory
 * from TokenManager.getPath(). Lookup and upload failures are caught and logged rather than
 * thrown, so callers see null or an empty Dentry instead of an exception.
 */
package com.nd.module_collections.sdk.transmitters;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.module_collections.sdk.token.RequestTokenBody;
import com.nd.module_collections.sdk.token.TokenManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

/**
 * 文件上传下载Dao
 */
public class TransmitDaoManager {

    private static final String TAG = "TransmitDaoManager";

    /**
     * 下载过程中的状态
     */
    public static final int STATE_DOWNLOAD_FAILED = -1;
    public static final int STATE_DOWNLOAD_UNLOAD = 0;
    public static final int STATE_DOWNLOAD_lOADED = 1;
    public static final int STATE_DOWNLOAD_lOADING = 2;
    public static final int STATE_DOWNLOAD_PAUSE = 3;

    public TransmitDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据dentry id 进行文件下载的方法
     *
     * @param localUri 下载到本地的文件路径
     * @param dentryId      下载资源的cs dentry id
     * @param params       未使用
     * @param listener     资源下载过程中的监听
     * @return 下载任务的id
     */
    public static String doDownload(final String localUri, final UUID dentryId, final String params,
                                    final IDataProcessListener listener) {
        // Returns the task id CSClient assigns, which stopTransmit and pauseTransmit accept.
        // CSClient events are forwarded to listener with localUri and a true flag, and the percent
        // value is dropped, leaving the total and current counts. Every callback dereferences
        // listener, so it must not be null.
        return CSClient.downloadById(CollectionsConfig.INSTANCE.getCsServerName(), dentryId,
                localUri, "", 0, new IDownLoadProcessListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNotifyProgress(String taskId, long total, long cur, float percent) {
                        listener.onNotifyProgress(taskId, localUri, true, total, cur);
                    }

                    @Override
                    public void onNotifySuccess(String taskId, File localFile) {
                        listener.onNotifyPostExecute(taskId, localUri, true, localFile);
                    }

                    @Override
                    public void onNotifyFail(String taskId, Exception exception) {
                        listener.onNotifyPostFail(taskId, localUri, true, exception);
                    }
                }, new IGetToken() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public TokenInfo getToken(TokenType tokenType, String path, String dentryId, String params)
                            throws Exception {
                        // Uses the dentryId and params CSClient passes to this callback, not the
                        // UUID or params given to doDownload; the download token is fetched
                        // synchronously inside the callback.
                        RequestTokenBody tokenBody = new RequestTokenBody.Builder().dentryId(dentryId)
                                .tokenType(tokenType.name()).path(path).params(params).build();
                        TokenInfo tokenInfo = TokenManager.getInstance().
                                getDownloadToken(tokenBody);
                        return tokenInfo;
                    }
                }, null);
    }

    /**
     * 根据dentryId 获取 dentry
     *
     * @param dentryId dentryId
     * @return dentry
     */
    public static Dentry getDentryById(final String dentryId) throws DaoException{
        // Starts as an empty built Dentry so that if the lookup throws, callers get that empty
        // object rather than null; a failed lookup therefore cannot be told apart by a null check.
        Dentry dentry = new Dentry.DentryBuilder().build();
        try {
            dentry = CSClient.getById(CollectionsConfig.INSTANCE.getCsServerName(), dentryId,
                    new IGetToken() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public TokenInfo getToken(TokenType tokenType, String path, String dentryId,
                                                          String params) throws Exception {
                                   // The callback's dentryId parameter shadows the method
                                   // argument, so the token request carries whatever id CSClient
                                   // supplies.
                                   RequestTokenBody mTokenBody = new RequestTokenBody.Builder().dentryId(dentryId)
                                            .tokenType(tokenType.name()).path(path).params(params).build();
                                       TokenInfo tokenInfo = TokenManager.getInstance().
                                               getDownloadToken(mTokenBody);
                                       return tokenInfo;
                                   }
                            }
                    , null);
        }catch (Exception e){
            // Any failure, including token errors, is swallowed here after the stack trace is
            // printed.
            e.printStackTrace();
        }


        return dentry;
    }


    /**
     * Asks the content service for a dentry matching fileMd5 in the TokenManager path, passing
     * only the hash and no file content. Returns null if the call throws.
     */
    public static Dentry quickUploadByMd5(String fileMd5, String fileName) throws DaoException {
        Dentry dentry = null;
        try {
            dentry = CSClient.tryQuickUploadByMd5(CollectionsConfig.INSTANCE.getCsServerName(),
                    fileMd5, TokenManager.getInstance().getPath(), 1, new IGetToken() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public TokenInfo getToken(TokenType tokenType, String path, String dentryId,
                                                  String params) throws Exception {
                            // scope("1") is added only on upload token requests; download token
                            // bodies omit it.
                            RequestTokenBody tokenBody = new RequestTokenBody.Builder().dentryId(dentryId)
                                    .scope("1").tokenType(tokenType.name()).path(path).params(params).build();
                            TokenInfo tokenInfo = TokenManager.getInstance().
                                    getUploadToken(tokenBody);
                            return tokenInfo;
                        }
                     }, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Log.e rejects a null message, so the message is passed through String.valueOf.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }

        return dentry;

    }

    /**
     * 快速上传
     *
     * @return dentry of cs cloud
     */
    public static Dentry quickUpload(String localPath, String fileName) throws DaoException {
        Dentry dentry = null;
        try {
            // getFormatFilePath yields an empty string when localPath is empty or names neither a
            // file nor a directory, and that empty path is still handed to uploadSync.
            String filePath = getFormatFilePath(localPath, fileName);
            // Makes the same uploadSync call with the same token callback as normalUploadSync, so
            // the two methods behave alike.
            dentry = CSClient.uploadSync(CollectionsConfig.INSTANCE.getCsServerName(), filePath,
                    TokenManager.getInstance().getPath(),
                    "", 1, new IGetToken() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public TokenInfo getToken(TokenType tokenType, String path, String dentryId,
                                                  String params) throws Exception {
                            RequestTokenBody tokenBody = new RequestTokenBody.Builder().dentryId(dentryId)
                                    .scope("1").tokenType(tokenType.name()).path(path).params(params).build();
                            TokenInfo tokenInfo = TokenManager.getInstance().
                                    getUploadToken(tokenBody);
                            return tokenInfo;
                        }

                    }, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }

        // Null here means the upload threw, and the exception message has been logged under TAG.
        return dentry;

    }

    /**
     * Uploads localPath, or fileName inside localPath when localPath is a directory, to the
     * TokenManager path. Returns the resulting dentry, or null when any step inside the try
     * throws, including fetching the token.
     */
    public static Dentry normalUploadSync(String localPath, String fileName) throws DaoException {
        Dentry dentry = null;
        try {
            String filePath = getFormatFilePath(localPath, fileName);
            dentry = CSClient.uploadSync(CollectionsConfig.INSTANCE.getCsServerName(), filePath,
                    TokenManager.getInstance().getPath(),
                    "", 1, new IGetToken() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public TokenInfo getToken(TokenType tokenType, String path, String dentryId,
                                                  String params) throws Exception {
                            RequestTokenBody tokenBody = new RequestTokenBody.Builder().dentryId(dentryId)
                                    .scope("1").tokenType(tokenType.name()).path(path).params(params).build();
                            TokenInfo tokenInfo = TokenManager.getInstance().
                                    getUploadToken(tokenBody);
                            return tokenInfo;
                        }

                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }

        return dentry;

    }


    /**
     * 停止网络传输任务
     */
    public static void stopTransmit(String taskId) {
        // Takes the task id returned by doDownload; CSClient.stop returns nothing, so callers get
        // no sign of whether a task was found.
        CSClient.stop(taskId);
    }

    /**
     * 暂停网络传输任务
     */
    public static boolean pauseTransmit(String taskId) {
        // Returns whatever boolean CSClient.pause reports for this task id; no local state is
        // kept.
        return CSClient.pause(taskId);
    }

    /**
     * 文件路径直接返回其绝对路径，目录路径则拼接上文件名
     */
    public static String getFormatFilePath( @NonNull String localPath,  @NonNull String fileName) {
        // Starts empty so that an empty localPath, or one naming nothing on disk, returns an empty
        // string.
        String uploadFilePath = "";

        if (!TextUtils.isEmpty(localPath)) {
            final File file = new File(localPath);
            // A file path is made absolute and fileName is ignored, but a directory path is joined
            // as given: localPath "/sdcard/docs" with fileName "a.jpg" gives "/sdcard/docs/a.jpg",
            // while a relative "docs" gives "docs/a.jpg".
            if (file.isFile()) {
                uploadFilePath = file.getAbsolutePath();
            } else if (file.isDirectory()) {
                uploadFilePath = localPath + File.separator + fileName;
            }
        }

        // The chosen path is logged at info level on every call, even when it is empty.
        Log.i(TAG, "上传cs的file path== " + uploadFilePath);
        return uploadFilePath;
    }

}
