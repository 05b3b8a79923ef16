/*
 * Uploads a local file to S3-style storage using server-issued tokens, then registers the stored
 * object with the content service. Each public method first asks the inherited token helpers for
 * upload parameters. Some replies already describe a usable dentry; the task is then recorded as
 * finished and that dentry is returned without sending bytes. Single uploads otherwise send the
 * whole file with one putObject call. Multipart uploads initiate an upload, send the file in
 * chunks copied to temporary files, and complete it from the collected etags, keeping resumable
 * state in SharedPreferences under a key built from the inputs. Once bytes are stored, each method
 * obtains a VALID token, makes up to three PUT requests to dentries/actions/valid, updates the
 * TaskRecord row and calls the optional INotify, whose false answer turns success into an
 * exception.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Storage calls go through the inherited mS3UpLoader and chunk copies come from the inherited
 * mIGetFile. The only field declared here is TAG, so per-upload state lives in local variables, in
 * TaskRecord rows and in SharedPreferences entries.
 */
public class S3AdapterByToken extends PlatformAdapterByToken {
    private static final String TAG = S3AdapterByToken.class.getSimpleName();

    /**
     * Does nothing at runtime: Boolean.FALSE unboxes to false, so the print never executes and the
     * block only refers to the Hack class.
     */
    public S3AdapterByToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Single-request upload to a target given by name and path. The token reply is first checked
     * for a finished dentry. If there is none, the reply must parse as an S3UpLoadToken, the whole
     * file is sent with putObject, and the stored object is confirmed through
     * dentries/actions/valid. Every failure that is not an exception from a callee ends in the
     * generic exception at the bottom, never in a null return.
     */
    @Override
    public Dentry upload(String serviceName, String remoteUrl, IGetToken iGetToken,
                         INotify iNotify, String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                         String taskId) throws Exception {
        // The raw reply string is read up to three ways below: as a JSONObject to look for
        // dentry_id, as a Dentry, and as an S3UpLoadToken.
        String mUploadTokenStr = getUploadToken(remoteUrl, name, path, md5, localFile.length(),
                requestPropertyHashMap);
        JSONObject jsonResult = null;
        // A reply that is not JSON only prints a stack trace here. jsonResult stays null and
        // control falls through to the token parse, which decides failure.
        try {
            jsonResult = new JSONObject(mUploadTokenStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Dentry dentry;
        // A dentry_id key means the reply is a directory entry rather than upload parameters. The
        // reply is accepted as finished only when it parses as a Dentry with type 2 and valid
        // other than -1. Any other dentry falls through to the S3UpLoadToken parse below.
        if (jsonResult != null && jsonResult.has("dentry_id")) {
            dentry = null;
            try {
                dentry = JsonUtils.json2pojo(mUploadTokenStr, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (dentry != null && dentry.getType() == 2
                    && dentry.getValid() != -1) {
                // Every task lookup in this class passes 1 as the second argument. When no row
                // exists, the update is skipped but the dentry is still notified and returned.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    //存在时更新任务DB数据
                    tmpTaskRecord.setStatus(2);
                    // Both lengths are set to the file length and the status to 2, the same values
                    // written after a confirmed upload, so the row looks alike whichever path
                    // finished.
                    tmpTaskRecord.setProcessedLength(localFile.length());
                    tmpTaskRecord.setTotalLength(localFile.length());
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }

                // notifyResult defaults to true, so a null INotify counts as success. The notify
                // runs after the database update, so a false answer throws while the row already
                // holds status 2.
                boolean notifyResult = true;
                //通知接口
                if (iNotify != null) {
                    notifyResult = iNotify.toNotify();
                }
                if (!notifyResult) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                }
                return dentry;
            }
        }
        // Reached when the reply had no dentry_id, was not JSON, or held a dentry that failed the
        // type and valid test.
        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        // A ResourceException during parsing is only printed, so an unusable reply surfaces here
        // as the generic failure exception.
        if (mUpLoadToken == null) {
            throw new Exception("上传失败");
        }
        // convertUploadData fills this map with the date, authorization, URL, host, headers and
        // method for the storage call. It writes nothing when the token has no upload params,
        // which leaves the map empty.
        Map<String, Object> uploadData = new HashMap<>();
        convertUploadData(mUpLoadToken, uploadData);
        // Only the exact string "success" counts. Any other result skips confirmation and reaches
        // the throw at the end of the method.
        String result = mS3UpLoader.putObject(uploadData, localFile);
        if (result.equals("success")) {
            
            // scope defaults to 1 and is replaced by the scope entry of requestPropertyHashMap
            // when present. That entry's toString must be a decimal integer such as "2"; otherwise
            // Integer.parseInt throws NumberFormatException out of the method.
            int scope = 1;
            if(requestPropertyHashMap!=null && requestPropertyHashMap.get("scope")!=null){
                scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
            // The VALID token is requested once, before the retry loop, and the same TokenInfo
            // serves all three attempts. Its signing string carries serviceName, inodeId, path and
            // scope in the same order as the query built below.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, mUpLoadToken.mPath,
                    null, "serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId
                            + "&path=" + mUpLoadToken.mPath + "&scope=" + scope);
            // Up to three confirmation attempts. An attempt that throws ResourceException is
            // logged and leaves dentry null, so the next pass tries again. With a null TokenInfo
            // or an empty token, every pass does nothing and the method reaches the final throw.
            for (int i = 0; i < 3; i++) {
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                    dentry = null;
                    try {
                        // The path, token, policy and date values are URL-encoded in the query
                        // string.
                        ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")
                                + "dentries/actions/valid?serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId + "&path=" +
                                Utils.urlEncode(mUpLoadToken.mPath) + "&scope=" + scope + "&token=" +
                                Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy)
                                + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        // Connection and read timeouts are both 60000 on this request.
                        // getNoAuthOption supplies the request options, while the token, policy
                        // and date travel in the query string.
                        cr.setConnectionTimeout(60000);
                        cr.setReadTimeout(60000);
                        cr.setOptions(UploadRestDAO.getNoAuthOption());
                        // The PUT response is mapped to a Dentry. A non-null result leaves the
                        // loop through the return below; null makes the loop try again.
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                    if (dentry != null) {
                        // The row gets the same full-length values and status 2 as the
                        // finished-dentry path above, plus the dentry id and the dentry serialized
                        // as JSON.
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            tmpTaskRecord.setProcessedLength(localFile.length());
                            tmpTaskRecord.setTotalLength(localFile.length());
                            tmpTaskRecord.setStatus(2);
                            tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                            tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }

                        // The notify runs only after the row is updated, so a false answer fails
                        // the call even though the object is stored and confirmed.
                        boolean notifyResult = true;
                        //通知接口
                        if (iNotify != null) {
                            notifyResult = iNotify.toNotify();
                        }
                        if (!notifyResult) {
                            throw new Exception("上传失败：通知业务服务器返回失败");
                        }

                        return dentry;
                    }
                }
            }
        }

        // Reached when putObject did not return "success" or when none of the three confirmation
        // attempts produced a dentry.
        throw new Exception("上传失败");
    }

    /**
     * Resumable chunked upload to a target given by name and path. It restores or creates an
     * S3UploadStatus and initiates the multipart upload when no init token is cached. It then
     * uploads each chunk not yet represented by a cached etag, completes the upload with all
     * etags, clears the cache and confirms through dentries/actions/valid. Stop and pause are
     * checked once per chunk, after that chunk has been copied.
     */
    @Override
    public Dentry multipartUpload(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                  IDataProcessListenerForAdapter listener, String name, String path, Map<String, Object> requestPropertyHashMap,
                                  File localFile, String md5, String taskId) throws Exception {
        Dentry dentry;
        // Starts at the inherited default. A fresh initiation may replace it with the server's
        // chunk size, and a resumed run takes the cached chunk size instead.
        int maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
        // This default is thrown after three consecutive failures of one chunk. A failed file
        // close replaces it with that exception; a failed open is thrown at once.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        // Byte offset where the next chunk begins. It advances only after a chunk is uploaded or
        // is skipped as already recorded.
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        // Counts consecutive failed part uploads of the current chunk. It is reset to 0 after each
        // uploaded or skipped chunk, and the loop stops once it reaches 3.
        int retryTime = 0;
        // Chunk count from the default length, used only in the cache key. For a 10,000,000-byte
        // file and a length of 4,000,000, 10,000,000 / 4,000,000 = 2.5, which rounds up to 3.
        int chunks = (int) Math.ceil(1.0f * fileLength / maxUploadLength);
        // Zero-based index of the chunk being processed; the server sees it as chunkNum chunk + 1.
        int chunk = 0;
        S3UpLoadToken mUpLoadTokenInit = null;

        // The cache key is the MD5 of md5, chunks, path, name and the default length joined as one
        // string, followed by _ and the name. It is built before any server chunk size is applied.
        // A later call with the same file and target therefore computes the same key and finds the
        // saved status.
        String key = MD5.getMD5(md5 + chunks + path + name + maxUploadLength) + "_" + name;
        // An absent or empty entry starts a fresh S3UploadStatus; a stored JSON string is parsed
        // back. A ResourceException from this parse is not caught and leaves the method.
        String mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        S3UploadStatus mS3UploadStatus;
        if (mPlatformStatusJson != null && !mPlatformStatusJson.equals("")) {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        } else {
            mS3UploadStatus = new S3UploadStatus();
        }

        String uploadId;
        // With no cached init token, initiation runs and its results are cached. Otherwise the
        // cached upload id, init token and chunk size are reused and no initiation request is
        // made.
        if (mS3UploadStatus.getInit_token() == null) {
            //初始化分块上传信息
            Map<String, Object> uploadInitData = new HashMap<>();
            // Up to three attempts, each asking the server again. The loop ends early either by
            // returning a finished dentry or by the break after a successful parse.
            for (int i = 0; i < 3; i++) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadToken(remoteUrl, name, path,
                        md5, localFile.length(), requestPropertyHashMap);
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(mInitiateMultipartUploadToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //判断是秒传还是异步处理
                if (jsonResult != null && jsonResult.has("dentry_id")) {
                    dentry = null;
                    try {
                        dentry = JsonUtils.json2pojo(mInitiateMultipartUploadToken, Dentry.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Same acceptance test as in upload: type 2 and valid other than -1. Both row
                    // lengths use fileLength, which was read once at the start of the method.
                    if (dentry != null && dentry.getType() == 2
                            && dentry.getValid() != -1) {
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            //存在时更新任务DB数据
                            tmpTaskRecord.setStatus(2);
                            tmpTaskRecord.setProcessedLength(fileLength);
                            tmpTaskRecord.setTotalLength(fileLength);
                            tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                            tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }

                        boolean notifyResult = true;
                        //通知接口
                        if (iNotify != null) {
                            notifyResult = iNotify.toNotify();
                        }
                        if (!notifyResult) {
                            throw new Exception("上传失败：通知业务服务器返回失败");
                        }

                        return dentry;
                    }
                }

                // A ResourceException here is logged and the loop asks for a new token. A parse
                // that returns breaks out at once, even when the token lacks upload params, in
                // which case uploadInitData stays empty.
                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken,
                            S3UpLoadToken.class);

                    convertUploadData(mUpLoadTokenInit, uploadInitData);
                    // A positive chunkSize from the server overrides the default; zero, a negative
                    // value or missing params keep it. The value chosen here is cached and sets
                    // every chunk boundary.
                    if (mUpLoadTokenInit.mUpLoadParams != null && mUpLoadTokenInit.mUpLoadParams.getChunkSize() > 0) {
                        maxUploadLength = mUpLoadTokenInit.mUpLoadParams.getChunkSize();
                    }
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // Null only when all three parse attempts threw ResourceException.
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取异常");
            }
            // initiateMultipartUpload receives only the header map. The upload id it returns ties
            // every later part upload and the completion together.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            // Fails before anything is cached, so the next call initiates again.
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            //缓存uploadId
            mS3UploadStatus.setUpload_id(uploadId);
            //缓存InitToken
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            //缓存ChunkSize
            mS3UploadStatus.setChunkSize(maxUploadLength);
            // The status is saved right after initiation, so a later call with the same key reuses
            // this upload id even if no chunk finishes in this call.
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            //获取缓存Token信息
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            // No server request in this branch. Chunk boundaries now come from the cached chunk
            // size, which may differ from the default used in the key.
            uploadId = mS3UploadStatus.getUpload_id();
            maxUploadLength = mS3UploadStatus.getChunkSize();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }

        // Handles a cached status whose upload id is empty. The entry is overwritten with an empty
        // string so the next call starts fresh, and this call fails.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }

        ArrayList<String> etags;
        //获取缓存的etags信息
        if (mS3UploadStatus.getEtags() == null) {
            // A fresh list is stored and saved before any part is sent. Its size is the number of
            // chunks already uploaded, and a resumed run uses it to skip them.
            etags = new ArrayList<>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }

        // Runs until the whole file is covered or one chunk fails three times in a row. An empty
        // file (length 0) never enters the loop, so the method goes straight to completion with
        // whatever etags are present.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            //拷贝一份要上传的部分文件到文件的外部缓存
            long endPos = lastUpFilePos + maxUploadLength;
            // Clamps the last chunk. For a 10,000,000-byte file in 4,000,000-byte chunks, the
            // offsets are 0 to 4,000,000, then 4,000,000 to 8,000,000, then 8,000,000 to
            // 12,000,000, which is cut to 8,000,000 to 10,000,000.
            if (endPos > fileLength) {
                endPos = fileLength;
            }
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            // The source file is opened again for every chunk, including chunks that are skipped
            // below, and is closed right after the copy.
            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                // A missing file is rethrown at once and does not count as a retry.
                throw e;
            }
            // mIGetFile copies bytes lastUpFilePos to endPos into a temporary file named from
            // name. Every later branch passes this copy to dealWithAfterUpLoad, except the pause
            // branch.
            File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc,
                    lastUpFilePos, endPos);
            try {
                wantUpLoadAcc.close();
            } catch (IOException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            Log.d(TAG, "拷贝获取上传的文件");
            // A null copy fails the whole call at once. The cache entry is kept, so a later call
            // resumes from the recorded etags.
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            //检测是否需要停止传输
            if (listener != null && listener.isStop()) {
                // Stop writes status 6, removes the chunk copy and throws TaskStopException. The
                // SharedPreferences entry is left as it is, so a later call with the same inputs
                // still finds the cached upload id and etags.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }

            //检测是否需要暂停传输
            if (listener != null && listener.isPause()) {
                // Pause writes status 5 and throws TaskPauseException, keeping the cached status
                // for a later call. This branch does not pass the chunk copy to
                // dealWithAfterUpLoad.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // Chunks whose index is below etags.size() were recorded by an earlier run and are
            // skipped. With three cached etags, chunks 0, 1 and 2 give 1 > 3, 2 > 3 and 3 > 3, all
            // false; chunk 3 gives 4 > 3, so uploading resumes at the fourth chunk.
            if (chunk + 1 > etags.size()) {
                //获取指定分块的上传Token信息
                Map<String, Object> multipartUploadPartData = new HashMap<>();
                // The part-token request body is JSON built by concatenation from uploadId, the
                // object name in the init token and the one-based chunkNum; for example, chunk 3
                // sends chunkNum 4.
                String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                        + mUpLoadTokenInit.mUpLoadParams.getmObjectName()+"\",\"chunkNum\":"+ (chunk + 1) + "}";
                S3UpLoadToken mUpLoadToken = null;
                // Up to three tries for this part's token. A token that parses to null leaves the
                // map empty, still breaks the loop, and then fails the null check below.
                for (int i = 0; i < 3; i++) {
                    String multipartUploadPartToken = getMultipartUploadPartToken(remoteUrl, name, path,
                            multipartUploadPartTokenParams, requestPropertyHashMap);
                    try {
                        mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);
                        convertUploadData(mUpLoadToken, multipartUploadPartData);
                        break;
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                // A failed part token removes the chunk copy and fails the call without clearing
                // the cache.
                if (mUpLoadToken == null) {
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                }
                //将分块保存到存储平台（S3）
                String result;
                // The part is sent from the temporary copy, and a non-empty return is taken as the
                // part's etag. An exception removes the copy and propagates, leaving the cache
                // intact.
                try {
                    result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
                } catch (Exception e) {
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    throw e;
                }
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);

                //上传成功时
                if (!TextUtils.isEmpty(result)) {

                    //更新任务DB数据
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    // Progress is recorded as endPos, the end of the chunk just sent. Skipped
                    // chunks never update the row or the listener.
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(endPos);
                        tmpTaskRecord.setTotalLength(fileLength);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
                    //同步通知已上传数据长度
                    if (listener != null) {
                        listener.onNotifyProgress(endPos, fileLength);
                    }
                    //添加etag
                    etags.add(result);
                    // The status is written back after every append, so the recorded count of
                    // finished chunks survives a stop, pause or crash. The list order follows
                    // chunk order and is passed unchanged to completeMultipartUpload.
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                    // The offset and index advance only after the etag is saved, so the cached
                    // count and lastUpFilePos stay in step for a resumed run.
                    lastUpFilePos = endPos;
                    chunk++;
                    retryTime = 0;
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                } else {
                    //上传失败时，重试或异常
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                    // An empty result counts as one failed attempt. The same chunk is copied again
                    // on the next pass, and a third consecutive failure ends the loop.
                    retryTime++;
                }
            } else {
                // For a chunk already recorded, the offsets advance as if it had been sent, but
                // there is no network call, progress update or database write.
                lastUpFilePos = endPos;
                chunk++;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG,"第{"+String.valueOf(chunk)+"}分块已经上传服务端，无需再次上传");
            }
        }

        // retryTime reaches 3 only after three consecutive empty part results. The value thrown is
        // the default exception, or the last close failure if one occurred; a close failure is
        // otherwise only logged.
        if (retryTime >= 3) {
            throw exception;
        } else {
            //完成分块上传
            Map<String, Object> uploadCompleteData = new HashMap<>();
            // The completion request body repeats uploadId and the object name, without a chunk
            // number.
            String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                    + mUpLoadTokenInit.mUpLoadParams.getmObjectName()+"\"}";
            S3UpLoadToken mUpLoadToken = null;
            // Same retry pattern as the part token: a ResourceException is logged and the request
            // repeated, while a successful parse breaks out.
            for (int i = 0; i < 3; i++) {
                String completeMultipartUploadToken = getCompleteMultipartUploadToken(remoteUrl, name, path,
                        completeMultipartUploadTokenParams, requestPropertyHashMap);
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUploadToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadToken, uploadCompleteData);
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // From here on every failure clears the cache entry, so the next call starts a new
            // multipart upload instead of reusing this upload id.
            if (mUpLoadToken == null) {
                //防止现场重新进入无效缓存的问题
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
                throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
            }
            //完成部分上传的合并内部已上传分块
            try {
                // Completion needs the upload id and every etag in chunk order. After a resumed
                // run, the list includes etags saved by earlier calls.
                mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
            }catch (Exception e){
                //防止现场重新进入无效缓存的问题
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
                throw e;
            }
            //防止现场重新进入无效缓存的问题
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            // The cache is already cleared here, so a failed confirmation below cannot resume: a
            // new call would upload every chunk again.
            int scope = 1;
            if(requestPropertyHashMap!=null && requestPropertyHashMap.get("scope")!=null){
                scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
            // Path and inode come from the init token, whether fresh or cached, not from the
            // method arguments.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, mUpLoadTokenInit.mPath,
                    null, "serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId
                            + "&path=" + mUpLoadTokenInit.mPath + "&scope=" + scope);
            // Unlike the single-request methods, using up these three attempts falls through to
            // return null instead of throwing.
            for (int i = 0; i < 3; i++) {
                dentry = null;
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                    try {
                        ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")
                                + "dentries/actions/valid?serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId + "&path=" +
                                Utils.urlEncode(mUpLoadTokenInit.mPath) + "&scope=" + scope + "&token=" +
                                Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy)
                                + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        cr.setConnectionTimeout(60000);
                        cr.setReadTimeout(60000);
                        cr.setOptions(UploadRestDAO.getNoAuthOption());
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                // The dentry is checked outside the token test, so an empty token simply leaves
                // dentry null on every pass.
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(fileLength);
                        tmpTaskRecord.setTotalLength(fileLength);
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    boolean notifyResult = true;
                    //通知接口
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }

                    return dentry;
                }
            }
        }
        // Reached only when confirmation produced no dentry; the caller gets null rather than an
        // exception.
        return null;
    }

    /**
     * Single-request upload to an existing dentry identified by its id. There is no
     * finished-dentry check: the reply must parse as an S3UpLoadToken. Confirmation names the
     * entry by dentry id instead of path.
     */
    @Override
    public Dentry uploadCoverById(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                  String dentryId, Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                                  String taskId) throws Exception  {
        // dentryId must be a UUID string; otherwise UUID.fromString throws
        // IllegalArgumentException before any request is made.
        String mUploadTokenStr = getUploadTokenById(remoteUrl, UUID.fromString(dentryId), md5,
                localFile.length(), requestPropertyHashMap);
        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        if (mUpLoadToken == null) {
            throw new Exception("上传失败");
        }
        Map<String, Object> uploadData = new HashMap<>();
        convertUploadData(mUpLoadToken, uploadData);
        // The same "success" comparison as in upload decides whether confirmation runs at all.
        String result = mS3UpLoader.putObject(uploadData, localFile);

        if (result.equals("success")) {
            int scope = 1;
            if(requestPropertyHashMap!=null && requestPropertyHashMap.get("scope")!=null){
                scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
            // No path is passed here. The dentryId argument and a signing string carrying dentryId
            // take its place.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null,
                    dentryId, "serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId
                            + "&dentryId=" + dentryId + "&scope=" + scope);

            // Same three-attempt confirmation as in upload, with dentry reset to null on each
            // pass.
            for (int i = 0; i < 3; i++) {
                Dentry dentry = null;
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {

                    try {
                        // The query's dentryId comes from the upload token's mDentryId, while the
                        // signing string above uses the dentryId argument.
                        ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")
                                + "dentries/actions/valid?serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId + "&dentryId=" +
                                mUpLoadToken.mDentryId + "&scope=" + scope + "&token=" +
                                Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy)
                                + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        cr.setConnectionTimeout(60000);
                        cr.setReadTimeout(60000);
                        cr.setOptions(UploadRestDAO.getNoAuthOption());
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    boolean notifyResult = true;
                    //通知接口
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }

                    return dentry;
                }
            }
        }
        // Reached when putObject did not return "success" or confirmation failed three times.
        throw new Exception("上传失败");
    }

    /**
     * Chunked, resumable counterpart of uploadCoverById. It follows the same steps as
     * multipartUpload but uses the ById token helpers, dentryId in the cache key and in chunk-copy
     * names, and dentryId-based confirmation. Like multipartUpload, it returns null when
     * confirmation fails.
     */
    @Override
    public Dentry multipartUploadCoverById(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                           IDataProcessListenerForAdapter listener, String dentryId,
                                           Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                                           String taskId) throws Exception {
        Dentry dentry;
        int maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
        // As in multipartUpload, this value is thrown only when retries run out. A close failure
        // replaces it but otherwise surfaces only in the log.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        int retryTime = 0;
        int chunks = (int) Math.ceil(1.0f * fileLength / maxUploadLength);
        int chunk = 0;
        S3UpLoadToken mUpLoadTokenInit=null;

        // The key is the MD5 of md5, chunks, dentryId and the default length, followed by _ and
        // dentryId. Name and path take no part, so only the file contents, dentryId and the
        // default length determine whether a saved status is found.
        String key = MD5.getMD5(md5 + chunks + dentryId + maxUploadLength) + "_" + dentryId;
        String mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        S3UploadStatus mS3UploadStatus;
        if (mPlatformStatusJson != null && !mPlatformStatusJson.equals("")) {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        } else {
            mS3UploadStatus = new S3UploadStatus();
        }

        String uploadId;
        // Same branch as in multipartUpload: with no cached init token it initiates, otherwise it
        // reuses the cached upload id, token and chunk size.
        if (mS3UploadStatus.getInit_token() == null) {
            //初始化分块上传信息
            Map<String, Object> uploadInitData = new HashMap<>();
            for (int i = 0; i < 3; i++) {
                // UUID.fromString runs on every attempt here and on every part-token and
                // completion-token request below. A malformed dentryId throws
                // IllegalArgumentException on the first one.
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadTokenById(remoteUrl,
                        UUID.fromString(dentryId), md5, localFile.length(), requestPropertyHashMap);
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(mInitiateMultipartUploadToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //判断是秒传还是异步处理
                if (jsonResult != null && jsonResult.has("dentry_id")) {
                    dentry = null;
                    try {
                        dentry = JsonUtils.json2pojo(mInitiateMultipartUploadToken, Dentry.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (dentry != null && dentry.getType() == 2
                            && dentry.getValid() != -1) {
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            //存在时更新任务DB数据
                            tmpTaskRecord.setStatus(2);
                            tmpTaskRecord.setProcessedLength(fileLength);
                            tmpTaskRecord.setTotalLength(fileLength);
                            tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                            tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }

                        boolean notifyResult = true;
                        //通知接口
                        if (iNotify != null) {
                            notifyResult = iNotify.toNotify();
                        }
                        if (!notifyResult) {
                            throw new Exception("上传失败：通知业务服务器返回失败");
                        }

                        return dentry;
                    }
                }
                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken,
                            S3UpLoadToken.class);

                    convertUploadData(mUpLoadTokenInit, uploadInitData);
                    // A positive server chunk size replaces the default and is then cached, as in
                    // multipartUpload.
                    if (mUpLoadTokenInit.mUpLoadParams != null && mUpLoadTokenInit.mUpLoadParams.getChunkSize() > 0) {
                        maxUploadLength = mUpLoadTokenInit.mUpLoadParams.getChunkSize();
                    }
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取异常");
            }
            // The returned upload id must be non-empty, or the call fails before caching.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            //缓存uploadId
            mS3UploadStatus.setUpload_id(uploadId);
            //缓存InitToken
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            //缓存ChunkSize
            mS3UploadStatus.setChunkSize(maxUploadLength);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            //获取缓存Token信息
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();
            // Chunk boundaries come from the cached size from here on, not from the default used
            // in the key.
            maxUploadLength = mS3UploadStatus.getChunkSize();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }

        // An empty cached upload id clears the entry and fails, so the next call starts over.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }

        ArrayList<String> etags;
        //获取缓存的etags信息
        if (mS3UploadStatus.getEtags() == null) {
            // The fresh etag list is saved before any part is sent, so its size is 0 on a fresh
            // start.
            etags = new ArrayList<>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }

        // Same loop as in multipartUpload: it stops when the file is covered or a chunk fails
        // three times in a row.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            //拷贝一份要上传的部分文件到文件的外部缓存
            long endPos = lastUpFilePos + maxUploadLength;
            // Clamps the last chunk to the file length, so it can be shorter than maxUploadLength.
            if (endPos > fileLength) {
                endPos = fileLength;
            }
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                throw e;
            }
            // Copies are named from dentryId in this method rather than from a file name.
            File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId, wantUpLoadAcc,
                    lastUpFilePos, endPos);
            try {
                wantUpLoadAcc.close();
            } catch (IOException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            Log.d(TAG, "拷贝获取上传的文件");
            // A null copy fails the call with the cache kept for resumption.
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            //检测是否需要停止传输
            if (listener != null && listener.isStop()) {
                // Status 6 is written before the stop exception; the chunk copy is removed and the
                // cache kept.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }

            //检测是否需要暂停传输
            if (listener != null && listener.isPause()) {
                // Status 5 is written before the pause exception; the cache is kept and the copy
                // is not passed to dealWithAfterUpLoad.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }


            // Skips chunks already counted in etags, the same rule as in multipartUpload.
            if (chunk + 1 > etags.size()) {
                //获取指定分块的上传Token信息
                Map<String, Object> multipartUploadPartData = new HashMap<>();
                // Same request body as multipartUpload: uploadId, object name and one-based
                // chunkNum.
                String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                        + mUpLoadTokenInit.mUpLoadParams.getmObjectName()+"\",\"chunkNum\":"+ (chunk + 1) + "}";
                S3UpLoadToken mUpLoadToken = null;
                for (int i = 0; i < 3; i++) {
                    // Part tokens come from the ById helper with the parsed dentry UUID.
                    String multipartUploadPartToken = getMultipartUploadPartTokenById(remoteUrl, UUID.fromString(dentryId),
                            multipartUploadPartTokenParams, requestPropertyHashMap);
                    try {
                        mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);
                        convertUploadData(mUpLoadToken, multipartUploadPartData);
                        break;
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                // A missing part token removes the copy and fails the call; the cache entry is
                // kept.
                if (mUpLoadToken == null) {
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                }
                //将分块保存到存储平台（S3）
                String result;
                try {
                    // A non-empty return is the part's etag; an exception removes the copy and
                    // propagates.
                    result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
                } catch (Exception e) {
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    throw e;
                }
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);

                //上传成功时
                if (!TextUtils.isEmpty(result)) {

                    //更新任务DB数据
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    // The row and the listener both receive endPos as processed length, and
                    // fileLength as the total.
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(endPos);
                        tmpTaskRecord.setTotalLength(fileLength);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
                    //同步通知已上传数据长度
                    if (listener != null) {
                        listener.onNotifyProgress(endPos, fileLength);
                    }
                    //添加etag
                    etags.add(result);
                    // Saved after each appended etag so a later call can skip this chunk.
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                    lastUpFilePos = endPos;
                    chunk++;
                    retryTime = 0;
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                } else {
                    //上传失败时，重试或异常
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                    // One more failed attempt for the same chunk; the next pass copies it again.
                    retryTime++;
                }
            } else {
                // A chunk already recorded advances the offsets without any network call.
                lastUpFilePos = endPos;
                chunk++;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG,"第{"+String.valueOf(chunk)+"}分块已经上传服务端，无需再次上传");
            }
        }

        // Only three consecutive empty part results lead here; otherwise completion follows.
        if (retryTime >= 3) {
            throw exception;
        } else {
            //完成分块上传
            Map<String, Object> uploadCompleteData = new HashMap<>();
            // The completion body carries uploadId and object name but no chunk number.
            String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                    + mUpLoadTokenInit.mUpLoadParams.getmObjectName()+"\"}";
            S3UpLoadToken mUpLoadToken = null;
            for (int i = 0; i < 3; i++) {
                String completeMultipartUploadToken = getCompleteMultipartUploadTokenById(remoteUrl, UUID.fromString(dentryId),
                        completeMultipartUploadTokenParams, requestPropertyHashMap);
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUploadToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadToken, uploadCompleteData);
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // Clearing the entry on every failure from here on means the next call starts a new
            // multipart upload.
            if (mUpLoadToken == null) {
                //防止现场重新进入无效缓存的问题
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
                throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
            }
            //完成部分上传的合并内部已上传分块
            try {
                // Completion is sent with all etags, including any saved by earlier calls.
                mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
            }catch (Exception e){
                //防止现场重新进入无效缓存的问题
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
                throw e;
            }
            //防止现场重新进入无效缓存的问题
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            // The cache is already cleared, so a failed confirmation cannot be resumed.
            int scope = 1;
            if(requestPropertyHashMap!=null && requestPropertyHashMap.get("scope")!=null){
                scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
            // Signed by dentryId and the init token's inode; no path is passed.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null,
                    dentryId, "serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId
                            + "&dentryId=" + dentryId + "&scope=" + scope);

            // Up to three attempts with the one TokenInfo; with no usable token, every pass leaves
            // dentry null.
            for (int i = 0; i < 3; i++) {
                dentry = null;
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                    try {
                        // Here the query's dentryId is the method argument, not a field of the
                        // upload token.
                        ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")
                                + "dentries/actions/valid?serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId + "&dentryId=" +
                                dentryId + "&scope=" + scope + "&token=" +
                                Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy)
                                + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        cr.setConnectionTimeout(60000);
                        cr.setReadTimeout(60000);
                        cr.setOptions(UploadRestDAO.getNoAuthOption());
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(fileLength);
                        tmpTaskRecord.setTotalLength(fileLength);
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    boolean notifyResult = true;
                    //通知接口
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }

                    return dentry;
                }
            }
        }
        // Null is returned when all three confirmation attempts fail.
        return null;
    }

    /**
     * Single-request upload to a target named by name and path through the ByPath token helper.
     * Like uploadCoverById, it has no finished-dentry check. Confirmation is path-based, signed
     * and queried with the token's mPath and mINodeId, as in upload.
     */
    @Override
    public Dentry uploadCoverByPath(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                    String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                                    String taskId) throws Exception  {
        // The reply must parse as an S3UpLoadToken; a ResourceException is only printed and then
        // fails the null check.
        String mUploadTokenStr = getUploadTokenByPath(remoteUrl, name, path, md5, localFile.length(),
                requestPropertyHashMap);
        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        if (mUpLoadToken == null) {
            throw new Exception("上传失败");
        }
        Map<String, Object> uploadData = new HashMap<>();
        convertUploadData(mUpLoadToken, uploadData);

        String result = mS3UpLoader.putObject(uploadData, localFile);
        // Only "success" leads to confirmation; any other result reaches the final throw.
        if (result.equals("success")) {

            int scope = 1;
            if(requestPropertyHashMap!=null && requestPropertyHashMap.get("scope")!=null){
                scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
            // Signed with the upload token's path and inode, with scope taken from
            // requestPropertyHashMap or defaulting to 1.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, mUpLoadToken.mPath,
                    null, "serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId
                            + "&path=" + mUpLoadToken.mPath + "&scope=" + scope);
            // Three confirmation attempts sharing one TokenInfo; a ResourceException leaves dentry
            // null for the next pass.
            for (int i = 0; i < 3; i++) {
                Dentry dentry = null;
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {

                    try {
                        ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")
                                + "dentries/actions/valid?serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId + "&path=" +
                                Utils.urlEncode(mUpLoadToken.mPath) + "&scope=" + scope + "&token=" +
                                Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy)
                                + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        cr.setConnectionTimeout(60000);
                        cr.setReadTimeout(60000);
                        cr.setOptions(UploadRestDAO.getNoAuthOption());
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    boolean notifyResult = true;
                    //通知接口
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }

                    return dentry;
                }
            }
        }
        // Reached when putObject did not return "success" or no attempt produced a dentry.
        throw new Exception("上传失败");
    }

    /**
     * Chunked, resumable counterpart of uploadCoverByPath. Its steps match multipartUpload, with
     * the ByPath token helpers and path-based confirmation; it returns null when confirmation
     * fails.
     */
    @Override
    public Dentry multipartUploadCoverByPath(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                             IDataProcessListenerForAdapter listener, String name, String path,
                                             Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                                             String taskId) throws Exception {
        Dentry dentry;
        int maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
        // Thrown only when three consecutive part uploads fail; a close failure replaces it but is
        // otherwise only logged.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        int retryTime = 0;
        int chunks = (int) Math.ceil(1.0f * fileLength / maxUploadLength);
        int chunk = 0;
        S3UpLoadToken mUpLoadTokenInit=null;

        // The key is the MD5 of md5, chunks, path and the default length, followed by _ and the
        // path. Unlike in multipartUpload, name is not part of it, although chunk copies are still
        // named from name.
        String key = MD5.getMD5(md5 + chunks + path + maxUploadLength) + "_" + path;
        String mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        S3UploadStatus mS3UploadStatus;
        if (mPlatformStatusJson != null && !mPlatformStatusJson.equals("")) {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        } else {
            mS3UploadStatus = new S3UploadStatus();
        }

        String uploadId;
        // A cached init token skips initiation; the key must match exactly for the cached state to
        // be found.
        if (mS3UploadStatus.getInit_token() == null) {
            //初始化分块上传信息
            Map<String, Object> uploadInitData = new HashMap<>();
            for (int i = 0; i < 3; i++) {
                // Each of the three attempts requests a new initiation token through the ByPath
                // helper.
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadTokenByPath(remoteUrl, name, path,
                        md5, localFile.length(), requestPropertyHashMap);
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(mInitiateMultipartUploadToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //判断是秒传还是异步处理
                if (jsonResult != null && jsonResult.has("dentry_id")) {
                    dentry = null;
                    try {
                        dentry = JsonUtils.json2pojo(mInitiateMultipartUploadToken, Dentry.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (dentry != null && dentry.getType() == 2
                            && dentry.getValid() != -1) {
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            //存在时更新任务DB数据
                            tmpTaskRecord.setStatus(2);
                            tmpTaskRecord.setProcessedLength(fileLength);
                            tmpTaskRecord.setTotalLength(fileLength);
                            tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                            tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }

                        boolean notifyResult = true;
                        //通知接口
                        if (iNotify != null) {
                            notifyResult = iNotify.toNotify();
                        }
                        if (!notifyResult) {
                            throw new Exception("上传失败：通知业务服务器返回失败");
                        }

                        return dentry;
                    }
                }
                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken,
                            S3UpLoadToken.class);

                    convertUploadData(mUpLoadTokenInit, uploadInitData);
                    // A positive server chunk size replaces the default before it is cached.
                    if (mUpLoadTokenInit.mUpLoadParams != null && mUpLoadTokenInit.mUpLoadParams.getChunkSize() > 0) {
                        maxUploadLength = mUpLoadTokenInit.mUpLoadParams.getChunkSize();
                    }
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取异常");
            }
            // The upload id from initiation is cached together with the token and chunk size just
            // below.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            //缓存uploadId
            mS3UploadStatus.setUpload_id(uploadId);
            //缓存InitToken
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            //缓存ChunkSize
            mS3UploadStatus.setChunkSize(maxUploadLength);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            //获取缓存Token信息
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            // Reads the chunk size before the upload id, the reverse of the other two methods; the
            // result is the same.
            maxUploadLength = mS3UploadStatus.getChunkSize();
            uploadId = mS3UploadStatus.getUpload_id();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }

        // An empty cached upload id clears the entry and fails the call.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }

        ArrayList<String> etags;
        //获取缓存的etags信息
        if (mS3UploadStatus.getEtags() == null) {
            // A new empty etag list is saved so resumption can count finished chunks from zero.
            etags = new ArrayList<>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }

        // The chunk loop runs as in multipartUpload, ending on full coverage or three consecutive
        // failures.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            //拷贝一份要上传的部分文件到文件的外部缓存
            long endPos = lastUpFilePos + maxUploadLength;
            if (endPos > fileLength) {
                endPos = fileLength;
            }
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                throw e;
            }
            // The copy is named from name even though the key uses path.
            File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc,
                    lastUpFilePos, endPos);
            try {
                wantUpLoadAcc.close();
            } catch (IOException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            Log.d(TAG, "拷贝获取上传的文件");
            // Running out of space for the copy fails the call and keeps the cache.
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            //检测是否需要停止传输
            if (listener != null && listener.isStop()) {
                // Stop writes status 6, removes the copy and keeps the cache.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }

            //检测是否需要暂停传输
            if (listener != null && listener.isPause()) {
                // Pause writes status 5 and keeps both the cache and the copy.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // Recorded chunks are skipped by comparing the one-based index with etags.size().
            if (chunk + 1 > etags.size()) {
                //获取指定分块的上传Token信息
                Map<String, Object> multipartUploadPartData = new HashMap<>();
                String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                        + mUpLoadTokenInit.mUpLoadParams.getmObjectName()+"\",\"chunkNum\":"+ (chunk + 1) + "}";
                S3UpLoadToken mUpLoadToken = null;
                for (int i = 0; i < 3; i++) {
                    // Part tokens come from the ByPath helper using name and path.
                    String multipartUploadPartToken = getMultipartUploadPartTokenByPath(remoteUrl, name, path,
                            multipartUploadPartTokenParams, requestPropertyHashMap);
                    try {
                        mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);
                        convertUploadData(mUpLoadToken, multipartUploadPartData);
                        break;
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                if (mUpLoadToken == null) {
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                }
                //将分块保存到存储平台（S3）
                String result;
                try {
                    // A non-empty return becomes the part's etag; an exception removes the copy
                    // and propagates.
                    result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
                } catch (Exception e) {
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    throw e;
                }
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);

                //上传成功时
                if (!TextUtils.isEmpty(result)) {

                    //更新任务DB数据
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    // Processed length becomes the chunk end, so after the last chunk it equals
                    // fileLength.
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(endPos);
                        tmpTaskRecord.setTotalLength(fileLength);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
                    //同步通知已上传数据长度
                    if (listener != null) {
                        listener.onNotifyProgress(endPos, fileLength);
                    }
                    //添加etag
                    etags.add(result);
                    // Saved after the etag is appended so a later call skips this chunk.
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                    lastUpFilePos = endPos;
                    chunk++;
                    retryTime = 0;
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                } else {
                    //上传失败时，重试或异常
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                    // Counts one failed attempt; three in a row end the loop.
                    retryTime++;
                }
            } else {
                // A chunk already recorded only advances the counters and removes its copy.
                lastUpFilePos = endPos;
                chunk++;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG,"第{"+String.valueOf(chunk)+"}分块已经上传服务端，无需再次上传");
            }
        }

        // Retries ran out, so the stored exception is thrown with the cache entry left in place.
        if (retryTime >= 3) {
            throw exception;
        } else {
            //完成分块上传
            Map<String, Object> uploadCompleteData = new HashMap<>();
            // The completion body carries uploadId and object name without a chunk number.
            String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                    + mUpLoadTokenInit.mUpLoadParams.getmObjectName()+"\"}";
            S3UpLoadToken mUpLoadToken = null;
            for (int i = 0; i < 3; i++) {
                String completeMultipartUploadToken = getCompleteMultipartUploadTokenByPath(remoteUrl, name, path,
                        completeMultipartUploadTokenParams, requestPropertyHashMap);
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUploadToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadToken, uploadCompleteData);
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

            }
            // On this failure and every later one the entry is cleared, forcing a new multipart
            // upload next time.
            if (mUpLoadToken == null) {
                //防止现场重新进入无效缓存的问题
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
                throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
            }
            //完成部分上传的合并内部已上传分块
            try {
                // Completion sends every etag in chunk order.
                mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
            }catch (Exception e){
                //防止现场重新进入无效缓存的问题
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
                throw e;
            }
            //防止现场重新进入无效缓存的问题
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");

            // The cache is already cleared; scope defaults to 1 unless requestPropertyHashMap
            // supplies one.
            int scope = 1;
            if(requestPropertyHashMap!=null && requestPropertyHashMap.get("scope")!=null){
                scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
            // Signed with the init token's path and inode rather than the path argument.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, mUpLoadTokenInit.mPath,
                    null, "serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId
                            + "&path=" + mUpLoadTokenInit.mPath + "&scope=" + scope);
            // Three attempts sharing one TokenInfo; none is made with a useful token if it was
            // null or empty.
            for (int i = 0; i < 3; i++) {
                dentry = null;
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                    try {
                        ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")
                                + "dentries/actions/valid?serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId + "&path=" +
                                Utils.urlEncode(mUpLoadTokenInit.mPath) + "&scope=" + scope + "&token=" +
                                Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy)
                                + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        cr.setConnectionTimeout(60000);
                        cr.setReadTimeout(60000);
                        cr.setOptions(UploadRestDAO.getNoAuthOption());
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(fileLength);
                        tmpTaskRecord.setTotalLength(fileLength);
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    boolean notifyResult = true;
                    //通知接口
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }

                    return dentry;
                }
            }
        }
        // Null is returned when confirmation yields no dentry after three attempts.
        return null;
    }

    /**
     * Copies six values from the token's upload params into the map under the keys Date,
     * Authorization, Url, Host, upload_headers and upload_method, the map every mS3UpLoader call
     * here receives. A null token, params or map makes it a no-op. Existing keys are overwritten,
     * so reusing one map across retries keeps the last token's values.
     */
    private void convertUploadData(S3UpLoadToken upLoadToken, Map<String, Object> uploadData) {
        if (upLoadToken != null && upLoadToken.mUpLoadParams != null && uploadData != null) {
            // The date and authorization values are copied as they are, paired in the same map as
            // the URL and host they were issued for.
            uploadData.put("Date", upLoadToken.mUpLoadParams.getmUploadDate());
            uploadData.put("Authorization", upLoadToken.mUpLoadParams.getmUploadToken());
            uploadData.put("Url", upLoadToken.mUpLoadParams.getmUploadUrl());
            uploadData.put("Host", upLoadToken.mUpLoadParams.getmUploadHost());
            uploadData.put("upload_headers", upLoadToken.mUpLoadParams.getUpLoadHeaders());
            uploadData.put("upload_method", upLoadToken.mUpLoadParams.getUpLoadMethod());
        }
    }
}
