/*
 * Uploads a local file to S3-style object storage using signed request data issued by a content
 * service, then confirms the stored object with that service and records the outcome in the task
 * database. Each public method first obtains a token string and turns it into request headers
 * through convertUploadData. It then sends the bytes with the inherited mS3UpLoader, PUTs to
 * dentries/actions/valid up to three times, marks the TaskRecord finished and calls iNotify. The
 * multipart variants copy the file chunk by chunk into temporary files and keep an S3UploadStatus
 * (upload id, init token, chunk size, part etags) in SharedPreferences under a key built from the
 * inputs, so a later call with the same inputs skips parts already sent. That state is reset to an
 * empty string once the completion request has been sent, whether it succeeds or throws.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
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
 * Holds no fields besides the log tag, so each call works only on its arguments, the inherited
 * uploader and file-copy helper, the task database and SharedPreferences; two calls that build the
 * same cache key share one resume state.
 */
public class S3AdapterBySession extends PlatformAdapterBySession {

    /**
     * Tag for every Log call in this class; it equals the simple class name, so log output from
     * this adapter can be filtered on its own.
     */
    private static final String TAG = S3AdapterBySession.class.getSimpleName();

    /**
     * Sets up nothing itself; any uploader or helper state comes from the superclass constructor,
     * which Java runs before this body.
     */
    public S3AdapterBySession() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Single-request upload of a new file identified by name and path. The token reply may instead
     * describe an existing dentry, in which case no bytes are sent and that dentry is returned.
     * Otherwise the whole file goes in one putObject call, and the method returns the validated
     * dentry or throws; it never returns null.
     */
    @Override
    public Dentry upload(String serviceName, String remoteUrl, UUID session, INotify iNotify, String name,
                         String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                         String taskId) throws Exception {
        // The token request carries the md5 and the file length; the reply string is read twice
        // below, first as a plain JSON object and then as an S3UpLoadToken.
        String mUploadTokenStr = getUploadToken(remoteUrl, name, path, md5, localFile.length(),
                requestPropertyHashMap);

        // 混合存储兼容处理：返回结果带 dentry_id 时说明服务端已有该文件
        JSONObject jsonResult = null;
        // Invalid JSON only prints a stack trace; jsonResult stays null, the dentry_id test is
        // skipped and the token parse below decides whether the call fails.
        try {
            jsonResult = new JSONObject(mUploadTokenStr);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A reply with a dentry_id key counts as an existing file only when it also parses to a
        // Dentry with type 2 and valid other than -1; any other dentry_id reply falls through and
        // the same string is parsed as an upload token.
        if (jsonResult != null && jsonResult.has("dentry_id")) {
            Dentry dentry = null;
            try {
                dentry = JsonUtils.json2pojo(mUploadTokenStr, Dentry.class);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (dentry != null && dentry.getType() == 2) {
                if (dentry.getValid() != -1) {
                    // Looked up with the second argument 1, the value every task lookup in this
                    // class passes; when no row is found the record update is skipped and the
                    // method still goes on to notify.
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        // Status 2 is the value every successful path in this class writes;
                        // processed and total length are both set to the file length because
                        // nothing remains to send.
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        // The whole dentry is stored as JSON next to its id, so the task row
                        // carries the full server result.
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    // Starts as true so that a null iNotify counts as a successful notification.
                    boolean isNotifySuccess = true;
                    if (iNotify != null) {
                        isNotifySuccess = iNotify.toNotify();
                    }

                    // The task row has already been saved with the values above, so a failed
                    // notification throws while the row keeps them.
                    if (!isNotifySuccess) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    } else {
                        return dentry;
                    }
                }
            }
        }

        S3UpLoadToken mUpLoadToken = null;
        try {
            // The same reply string is now read as an S3UpLoadToken; a ResourceException is
            // printed and leaves the token null, which ends in the generic failure just below.
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (mUpLoadToken == null) {
            throw new Exception("上传失败");
        }

        // Filled with the signed headers and target taken from the token; the map stays empty if
        // the token has no upload params, because convertUploadData then writes nothing.
        Map<String, Object> uploadData = new HashMap<String, Object>();
        convertUploadData(mUpLoadToken, uploadData);
        // Only the exact string success counts; any other result skips validation and reaches the
        // throw at the end of the method.
        String result = mS3UpLoader.putObject(uploadData, localFile);
        if (result.equals("success")) {
            Dentry dentry = null;
            boolean valid = false;
            // scope defaults to 1. A scope entry in the request properties replaces it through its
            // toString, so a String "2" and an Integer 2 both give 2, while a non-numeric value
            // makes Integer.parseInt throw NumberFormatException out of the method.
            int scopeI = 1;
            if (requestPropertyHashMap != null) {
                Object scope = requestPropertyHashMap.get("scope");
                if (scope != null) {
                    scopeI = Integer.parseInt(scope.toString());
                }
            }
            // Up to three validation attempts. dentry is reset at the top of each pass so a value
            // from an earlier attempt can never be taken as success; a ResourceException is logged
            // and retried, any other exception leaves the method.
            for (int i = 0; i < 3; i++) {
                dentry = null;
                try {
                    // Query values are joined as they are: the host comes from HostUtils for this
                    // service with ${ContentBaseUrl} as the second argument, the inode and dentry
                    // ids come from the upload token, and the session UUID appears in its standard
                    // string form.
                    ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/actions/valid?"
                            + "serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId + "&dentryId="
                            + mUpLoadToken.mDentryId + "&scope=" + scopeI + "&session=" + session);
                    // Both limits are 60,000 ms, one minute each, so one stalled attempt can take
                    // about a minute to connect plus a minute per read.
                    cr.setConnectionTimeout(60000);
                    cr.setReadTimeout(60000);
                    cr.setOptions(UploadRestDAO.getNoAuthOption());
                    // The PUT response is read as a Dentry; a null result is handled by the check
                    // below exactly like a failed attempt.
                    dentry = cr.put(Dentry.class);
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
                if (dentry == null) {
                    continue;
                }
                valid = true;
                break;
            }

            // After a successful validation the task row gets the same completion values as the
            // existing-file path above, and iNotify then decides between returning the dentry and
            // throwing.
            if (valid) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(localFile.length());
                    tmpTaskRecord.setTotalLength(localFile.length());
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                boolean isNotifySuccess = true;
                if (iNotify != null) {
                    isNotifySuccess = iNotify.toNotify();
                }

                if (!isNotifySuccess) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                } else {
                    return dentry;
                }
            }
        }
        // Reached when putObject did not return success or all three validations failed; the
        // exception is logged before it is thrown so its stack also appears in the log.
        Exception e = new Exception("上传失败");
        Log.e(TAG, Log.getStackTraceString(e));
        throw e;
    }

    /**
     * Chunked upload of a new file by name and path that can resume across calls. It may return an
     * existing dentry straight from the init reply. It throws on token, initiation, copy, stop,
     * pause or part failures, and returns null when the final validation fails three times.
     */
    @Override
    public Dentry multipartUpload(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener, String name, String path,
                                  Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        // Chunk length in bytes. It starts at the inherited default and is replaced by a positive
        // chunk size from the init token on a fresh session, or by the cached chunk size on
        // resume.
        int MB = DEFAULT_MAX_UPLOAD_LENGTH;
        // Pre-built exception that is thrown only after three consecutive failed part attempts.
        Exception e = new Exception("尝试次数超过三次，返回失败");
        // Byte offset of the next chunk to handle; it only moves forward, by one chunk for each
        // skipped or uploaded part.
        long lastUpFilePos = 0;
        long fileByteLength = localFile.length();
        // Counts consecutive failed part uploads; set back to 0 after every skipped or uploaded
        // chunk.
        int retryUpTime = 0;
        // Zero-based index of the current chunk; the part number sent to the server is chunk + 1.
        int chunk = 0;
        // Float division rounded up, done with the default length before any server chunk size is
        // known. Example: a 10,000,000-byte file with a 4,194,304-byte length gives about 2.38, so
        // 3. It is used only in the cache key, which therefore stays the same on every run with
        // the same inputs.
        int totalChunks = (int) Math.ceil(fileByteLength * 1.0f / MB);

        // Init token for the session, either fetched below or read back from the cache; its object
        // name and ids drive every later request.
        S3UpLoadToken mUpLoadTokenInit = null;
        // 以文件信息生成缓存分块上传状态的 key
        String etagMd5String = MD5.getMD5(md5 + totalChunks + path + name + MB) + "_" + name;
        // Resume state is read and written through this SharedPreferences helper under the key
        // built above.
        SharedPreferencesUtil mSPUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        String mPlatformStatusJson = mSPUtil.getString(etagMd5String);
        S3UploadStatus mS3UploadStatus = null;
        // A missing entry and an empty string both mean no saved session; the empty string is what
        // this method writes to clear the state.
        if(mPlatformStatusJson == null || mPlatformStatusJson.equals("")){
            mS3UploadStatus = new S3UploadStatus();
        }else{
            // Stored JSON is parsed back into S3UploadStatus; this parse has no try around it, so
            // a failure propagates to the caller.
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }
        String uploadId = "";
        // No init token in the state means a new multipart session has to be opened; otherwise
        // upload id, token and chunk size are reused and no initiate call is made.
        if (mS3UploadStatus.getInit_token() == null) {
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            int retryInitTime = 0;
            // Up to three tries to obtain and parse the init token. The token request itself sits
            // outside the try, so an exception from it leaves the method at once; only a
            // ResourceException from the parse is retried.
            while (retryInitTime < 3) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadToken(remoteUrl, name, path,
                        md5, localFile.length(), requestPropertyHashMap);

                // 混合存储兼容处理：返回结果带 dentry_id 时说明服务端已有该文件
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(mInitiateMultipartUploadToken);
                } catch (JSONException e1) {
                    ThrowableExtension.printStackTrace(e1);
                }

                // Before this check, jsonResult is null when the token string was not valid JSON,
                // and that case skips the dentry_id check.
                if (jsonResult != null && jsonResult.has("dentry_id")) {
                    Dentry dentry = null;
                    try {
                        dentry = JsonUtils.json2pojo(mInitiateMultipartUploadToken, Dentry.class);
                    } catch (IOException e1) {
                        // 解析失败时按普通分块上传继续
                    }
                    // Same existing-file test as in upload: type 2 and valid other than -1.
                    // Returning here happens before any cache entry is written, so no resume state
                    // is left behind.
                    if (dentry != null && dentry.getType() == 2) {
                        if (dentry.getValid() != -1) {
                            // 如果已经有文件inode信息，则可以秒传，不必继续上传过程
                            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                            if (tmpTaskRecord != null) {
                                // Both lengths are set to the full file size because no chunk had
                                // to be sent.
                                tmpTaskRecord.setStatus(2);
                                tmpTaskRecord.setProcessedLength(fileByteLength);
                                tmpTaskRecord.setTotalLength(fileByteLength);
                                tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                                tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                                TaskOrmDao.updateData(tmpTaskRecord);
                            }

                            // A null iNotify counts as success, as in upload.
                            boolean isNotifySuccess = true;
                            if (iNotify != null) {
                                isNotifySuccess = iNotify.toNotify();
                            }

                            if (!isNotifySuccess) {
                                throw new Exception("上传失败：通知业务服务器返回失败");
                            } else {
                                return dentry;
                            }
                        }
                    }
                }

                try {
                    // The reply becomes the init token and its headers go into uploadInitData. A
                    // positive chunk size in the token replaces the default length, so chunks are
                    // cut at that size from here on; the cache key was already built with the
                    // default and does not change.
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadTokenInit, uploadInitData);
                    if (mUpLoadTokenInit.mUpLoadParams != null) {
                        if (mUpLoadTokenInit.mUpLoadParams.getChunkSize() > 0) {
                            MB = mUpLoadTokenInit.mUpLoadParams.getChunkSize();
                        }
                    }
                    // Leaves the loop after the first parse that does not throw.
                    break;
                } catch (ResourceException ee) {
                    if (ee != null) {
                        Log.e(TAG, Log.getStackTraceString(ee));
                    }
                }
                retryInitTime++;
            }

            // Still null only when all three parses threw.
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }

            // Opens the multipart session on the storage side with the init headers; the returned
            // id ties every part and the final completion together.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            // Nothing has been cached yet at this point, so failing here leaves no resume state.
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }

            // The session is saved before any part is sent, so a call that dies during the parts
            // can reuse this upload id.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            // The cached chunk size is the size in use, MB, so a resume that reads it back into MB
            // gets the same offsets as this run.
            mS3UploadStatus.setChunkSize(MB);
            mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        }else{
            // Resume path: token, upload id and chunk length all come from the cache, and the loop
            // below walks the file again from offset 0, skipping chunks that already have etags.
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();
            MB = mS3UploadStatus.getChunkSize();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" +  uploadId);
        }

        // Handles a cached state whose upload id is empty: the entry is cleared so the next call
        // opens a new session.
        if (TextUtils.isEmpty(uploadId)) {
            mSPUtil.putString(etagMd5String,"");
            throw new Exception("初始化分块上传失败");
        }

        // A new session gets an empty etag list that is saved at once; a resumed one continues
        // with the stored list. The list size is the number of leading parts already accepted.
        ArrayList<String> etags = null;
        if(mS3UploadStatus.getEtags() == null){
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        }else{
            etags = mS3UploadStatus.getEtags();
        }
        // Runs until the end of the file or three consecutive failures. Example: 12,000,000 bytes
        // in 5,000,000-byte chunks gives parts ending at 5,000,000, 10,000,000 and 12,000,000. A
        // zero-length file skips the loop and goes to completion with an empty etag list.
        while (lastUpFilePos < fileByteLength && retryUpTime < 3) {
            // The sum is done in long, since the int chunk length is widened to match the long
            // offset, so large offsets do not overflow.
            long endPos = lastUpFilePos + MB; // 截取结束位置
            // 检查截取长度的有效性
            if (endPos > fileByteLength) {
                // Clamps the final chunk to the end of the file, e.g. 15,000,000 becomes
                // 12,000,000 in the example above.
                endPos = fileByteLength;
            }
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            File copyFile = null;
            RandomAccessFile wantUpLoadAcc = null;
            // 分块上传，需要考虑网络情况，先把要上传的分块文件保存在临时目录
            try {
                // The file is reopened for every chunk, including chunks that will be skipped; a
                // missing file is logged and rethrown.
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                throw ee;
            }
            // Copies the bytes between lastUpFilePos and endPos into a temporary file named after
            // name; the copy is made before the skip test, so skipped chunks are copied and then
            // handed back.
            copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, endPos);

            try {
                // Closed straight after the copy; a close failure is logged but does not stop the
                // loop.
                wantUpLoadAcc.close();
            } catch (IOException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                e = ee;
            }
            Log.d(TAG, "拷贝获取上传的文件");

            // 第一种情况，没有扩展空间
            if (copyFile == null) {
                // A null copy ends the whole upload; the cached state stays, so a later call
                // resumes from the saved etags.
                throw new Exception("分包失败，本地存储空间不足");
            }

            // 通知停止或者暂停
            if (listener != null && listener.isStop()) {
                // Stop is checked before pause and before the skip test, so it is honoured even on
                // chunks already sent. The row gets status 6, the temporary copy goes to
                // dealWithAfterUpLoad and the cached state is left as it is.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(6);
                    TaskOrmDao.updateData(taskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }

            if (listener != null && listener.isPause()) {
                // Pause writes status 5 and throws TaskPauseException; the cache entry stays, so a
                // later call with the same inputs continues after the last saved etag.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(5);
                    TaskOrmDao.updateData(taskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // 已经上传成功的分片不需要上传
            if (chunk + 1 <= etags.size()) {
                // Skip branch, taken while the chunk index is below the number of saved etags.
                // Example: with two saved etags, chunks 0 and 1 are skipped and chunk 2 goes up as
                // part 3. This lines up only because MB was restored from the cache, giving the
                // same offsets as the first run.
                lastUpFilePos = endPos;
                chunk++;
                retryUpTime = 0; // 尝试次数需要从0开始
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
                continue;
            }

            Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();
            // Part token request body as hand-built JSON: upload id, object name from the init
            // token and the 1-based part number, joined into the text as they are.
            String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                    + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":" + (chunk + 1) + "}";
            int retryPartTime = 0;
            S3UpLoadToken mUpLoadToken = null;
            // Up to three tries for the part token; here both the request and the parse sit inside
            // the try, so any Exception from either is logged and retried.
            while (retryPartTime < 3) {
                try {
                    // Passes the init token's mName, not the name argument, so a resumed call asks
                    // for part tokens under the name recorded at initiation.
                    String multipartUploadPartToken = getMultipartUploadPartToken(remoteUrl, mS3UploadStatus.getInit_token().mName,
                            path, multipartUploadPartTokenParams, requestPropertyHashMap);
                    mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadToken, multipartUploadPartData);
                    break;
                } catch (Exception ee) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                retryPartTime++;
            }

            // Three failed tries: the temporary copy is handed back and the method throws, leaving
            // the earlier etags cached.
            if (mUpLoadToken == null) {
                mIGetFile.dealWithAfterUpLoad(copyFile);
                throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
            }
            String result;
            try {
                // A throwing part upload also hands back the copy before rethrowing; the etag list
                // is unchanged, so a later call starts again at this same part.
                result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
            } catch (Exception ee) {
                mIGetFile.dealWithAfterUpLoad(copyFile);
                throw ee;
            }
            Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);


            // A non-empty result is taken as this part's etag; an empty one counts as a failed
            // attempt on the same chunk.
            if (!TextUtils.isEmpty(result)) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    // Progress is the chunk end offset, e.g. 10,000,000 of 12,000,000 after the
                    // second 5,000,000-byte part.
                    tmpTaskRecord.setProcessedLength(endPos);
                    tmpTaskRecord.setTotalLength(fileByteLength);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }

                if (listener != null) {
                    // The listener gets the same two numbers as the task row.
                    listener.onNotifyProgress(endPos, fileByteLength);
                }

                etags.add(result); // 把 etag 存起来
                // The status is saved right after each accepted part, so the stored state is
                // refreshed once per part.
                mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                lastUpFilePos = endPos;
                chunk++;
                retryUpTime = 0; // 尝试次数需要从0开始
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
            } else {
                // Failure branch: offset and chunk stay put, so the next pass copies and retries
                // the same chunk; three failures in a row end the loop.
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1)
                        + "}分块的临时文件");
                retryUpTime++;
                continue;
            }
        }

        // Only a run of three failures in the part loop reaches this. e is the generic retry
        // message, unless closing the file failed, in which case e holds the last such
        // exception.
        if (retryUpTime >= 3) {
            throw e;
        }

        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();
        // Completion request body with the upload id and object name and no part number.
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";
        int retryCompleteTime = 0;
        S3UpLoadToken mUpLoadToken = null;
        // Up to three tries; the request call is outside the try, so only parse failures are
        // retried and a throwing request leaves the method with the cache intact.
        while (retryCompleteTime < 3) {
            String completeMultipartUpload = getCompleteMultipartUploadToken(remoteUrl, mS3UploadStatus.getInit_token().mName, path,
                    completeMultipartUploadTokenParams, requestPropertyHashMap);
            try {
                mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUpload, S3UpLoadToken.class);
                convertUploadData(mUpLoadToken, uploadCompleteData);
                break;
            } catch (Exception ee) {
                Log.e(TAG, Log.getStackTraceString(ee));
            }
            retryCompleteTime++;
        }

        // Clearing the cache here makes the next call open a new session instead of resuming this
        // one.
        if (mUpLoadToken == null) {
            mSPUtil.putString(etagMd5String,"");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }
        try {
            // Sends the collected etags, in part order, to join the parts; any exception clears
            // the cache before it is rethrown.
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception ee) {
            mSPUtil.putString(etagMd5String,"");
            throw ee;
        }
        // Cleared after a successful completion too, so the next upload with the same inputs
        // starts fresh.
        mSPUtil.putString(etagMd5String,"");

        Dentry dentry = null;
        boolean valid = false;
        int scopeI = 1;
        if (requestPropertyHashMap != null) {
            Object scope = requestPropertyHashMap.get("scope");
            if (scope != null) {
                scopeI = Integer.parseInt(scope.toString());
            }
        }
        // Validation as in upload, but the inode and dentry ids come from the init token, which on
        // resume is the cached one.
        for (int i = 0; i < 3; i++) {
            dentry = null;
            try {
                ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/actions/valid?"
                        + "serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId + "&dentryId=" + mUpLoadTokenInit.mDentryId
                        + "&scope=" + scopeI + "&session=" + session);
                cr.setConnectionTimeout(60000);
                cr.setReadTimeout(60000);
                cr.setOptions(UploadRestDAO.getNoAuthOption());
                dentry = cr.put(Dentry.class);
            } catch (ResourceException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
            }
            if (dentry == null) {
                continue;
            }
            valid = true;
            break;
        }

        // On success the task row is completed and iNotify decides between returning and throwing,
        // as in upload.
        if (valid) {
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setProcessedLength(fileByteLength);
                tmpTaskRecord.setTotalLength(fileByteLength);
                tmpTaskRecord.setStatus(2);
                tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                TaskOrmDao.updateData(tmpTaskRecord);
            }

            boolean isNotifySuccess = true;
            if (iNotify != null) {
                isNotifySuccess = iNotify.toNotify();
            }

            if (!isNotifySuccess) {
                throw new Exception("上传失败：通知业务服务器返回失败");
            } else {
                return dentry;
            }
        }
        // Three failed validations end here with null rather than an exception, although the parts
        // were already joined and the cache cleared.
        return null;
    }

    /**
     * Single-request overwrite of the file behind dentryId. Unlike upload there is no
     * existing-dentry shortcut, so the reply is read only as an upload token. Returns the
     * validated dentry or throws; it never returns null.
     */
    @Override
    public Dentry uploadCoverById(String serviceName, String remoteUrl, UUID session, INotify iNotify, String dentryId,
                                  Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        // dentryId must be a UUID string; UUID.fromString throws IllegalArgumentException
        // otherwise, before any request is made.
        String mUploadTokenStr = getUploadTokenById(remoteUrl, UUID.fromString(dentryId), md5, localFile.length(),
                requestPropertyHashMap);

        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // A reply that does not parse into a token ends the call here with the generic failure.
        if (mUpLoadToken == null) {
            throw new Exception("上传失败");
        }

        Map<String, Object> uploadData = new HashMap<String, Object>();
        convertUploadData(mUpLoadToken, uploadData);
        String result = mS3UpLoader.putObject(uploadData, localFile);
        // Same exact success check as upload; any other putObject result skips validation.
        if (result.equals("success")) {
            Dentry dentry = null;
            boolean valid = false;
            // scope defaults to 1 and is read from the request properties as in upload.
            int scopeI = 1;
            if (requestPropertyHashMap != null) {
                Object scope = requestPropertyHashMap.get("scope");
                if (scope != null) {
                    scopeI = Integer.parseInt(scope.toString());
                }
            }
            // Three validation tries as in upload: dentry reset each pass, ResourceException
            // logged and retried.
            for (int i = 0; i < 3; i++) {
                dentry = null;
                try {
                    // Ids come from the overwrite token, so validation confirms the object that
                    // was just written.
                    ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/actions/valid?"
                            + "serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId + "&dentryId=" + mUpLoadToken.mDentryId
                            + "&scope=" + scopeI + "&session=" + session);
                    cr.setConnectionTimeout(60000);
                    cr.setReadTimeout(60000);
                    cr.setOptions(UploadRestDAO.getNoAuthOption());
                    dentry = cr.put(Dentry.class);
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
                if (dentry == null) {
                    continue;
                }
                valid = true;
                break;
            }

            // Completion record and notification follow the same rules as in upload.
            if (valid) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(localFile.length());
                    tmpTaskRecord.setTotalLength(localFile.length());
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                boolean isNotifySuccess = true;
                if (iNotify != null) {
                    isNotifySuccess = iNotify.toNotify();
                }

                if (!isNotifySuccess) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                } else {
                    return dentry;
                }
            }
        }
        // Reached on a failed put or three failed validations; unlike upload it is thrown without
        // being logged first.
        throw new Exception("上传失败");
    }

    /**
     * Chunked, resumable overwrite of the file behind dentryId. The flow matches multipartUpload,
     * except that the init reply is never checked for an existing dentry, every token request goes
     * by dentry id, and the cache key and temporary copies use dentryId instead of name and path.
     */
    @Override
    public Dentry multipartUploadCoverById(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener,
                                           String dentryId, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        int MB = DEFAULT_MAX_UPLOAD_LENGTH;
        Exception e = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileByteLength = localFile.length();
        int retryUpTime = 0;
        int chunk = 0;
        // Same rounded-up float division as in multipartUpload, used only in the cache key.
        int totalChunks = (int) Math.ceil(fileByteLength * 1.0f / MB);

        S3UpLoadToken mUpLoadTokenInit = null;
        // 以文件信息生成缓存分块上传状态的 key
        String etagMd5String = MD5.getMD5(md5 + totalChunks + dentryId + MB) + "_" + dentryId;
        // The key built above hashes md5, chunk count, dentryId and the default length and appends
        // dentryId, so overwriting the same dentry with the same content and size resumes the
        // earlier session.
        SharedPreferencesUtil mSPUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        String mPlatformStatusJson = mSPUtil.getString(etagMd5String);
        S3UploadStatus mS3UploadStatus = null;
        if(mPlatformStatusJson == null || mPlatformStatusJson.equals("")){
            mS3UploadStatus = new S3UploadStatus();
        }else{
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }
        String uploadId = "";
        // No cached init token means a fresh session; otherwise the cached token, upload id and
        // chunk length are reused.
        if (mS3UploadStatus.getInit_token() == null) {
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            int retryInitTime = 0;
            // Up to three tries; the token request is outside the try, so only a ResourceException
            // from the parse is retried.
            while (retryInitTime < 3) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadTokenById(remoteUrl, UUID.fromString(dentryId), md5,
                        localFile.length(), requestPropertyHashMap);
                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadTokenInit, uploadInitData);
                    if (mUpLoadTokenInit.mUpLoadParams != null) {
                        // A positive server chunk size replaces the default length after the cache
                        // key is fixed.
                        if (mUpLoadTokenInit.mUpLoadParams.getChunkSize() > 0) {
                            MB = mUpLoadTokenInit.mUpLoadParams.getChunkSize();
                        }
                    }
                    break;
                } catch (ResourceException ee) {
                    if (ee != null) {
                        Log.e(TAG, Log.getStackTraceString(ee));
                    }
                }
                retryInitTime++;
            }

            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }

            // Opens the multipart session; an empty or null id throws before anything is cached.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }

            // Saved before any part is sent so a later call can resume with this upload id.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            mS3UploadStatus.setChunkSize(MB);
            mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        }else{
            // Resume path: offsets are rebuilt from the cached chunk length and the loop skips
            // chunks that already have etags.
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();
            MB = mS3UploadStatus.getChunkSize();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" +  uploadId);
        }

        // A cached state with an empty upload id is cleared so the next call starts a new session.
        if (TextUtils.isEmpty(uploadId)) {
            mSPUtil.putString(etagMd5String,"");
            throw new Exception("初始化分块上传失败");
        }

        // New sessions save an empty etag list at once; resumed ones keep the stored list.
        ArrayList<String> etags = null;
        if(mS3UploadStatus.getEtags() == null){
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        }else{
            etags = mS3UploadStatus.getEtags();
        }
        // Same chunk loop as multipartUpload: stops at the end of the file or after three
        // consecutive failed parts.
        while (lastUpFilePos < fileByteLength && retryUpTime < 3) {
            long endPos = lastUpFilePos + MB; // 截取结束位置
            // 检查截取长度的有效性
            if (endPos > fileByteLength) {
                endPos = fileByteLength;
            }
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            File copyFile = null;
            RandomAccessFile wantUpLoadAcc = null;
            // 分块上传，需要考虑网络情况，先把要上传的分块文件保存在临时目录
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                throw ee;
            }
            // The temporary copy is named with dentryId; the file is reopened and copied for every
            // chunk, skipped ones included.
            copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId, wantUpLoadAcc, lastUpFilePos, endPos);

            try {
                wantUpLoadAcc.close();
            } catch (IOException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                e = ee;
            }
            Log.d(TAG, "拷贝获取上传的文件");

            // 第一种情况，没有扩展空间
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            // 通知停止或者暂停
            if (listener != null && listener.isStop()) {
                // Stop gets status 6, hands back the copy and keeps the cached state.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(6);
                    TaskOrmDao.updateData(taskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }

            if (listener != null && listener.isPause()) {
                // Pause gets status 5 and keeps the cached state so a later call resumes.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(5);
                    TaskOrmDao.updateData(taskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }


            // 已经上传成功的分片不需要上传
            if (chunk + 1 <= etags.size()) {
                // Chunks whose index is below the number of saved etags are skipped without a
                // request.
                lastUpFilePos = endPos;
                chunk++;
                retryUpTime = 0; // 尝试次数需要从0开始
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
                continue;
            }

            Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();
            // Part token body with upload id, object name and the 1-based part number.
            String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                    + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":" + (chunk + 1) + "}";
            int retryPartTime = 0;
            S3UpLoadToken mUpLoadToken = null;
            // Here the request sits outside the try: an exception from
            // getMultipartUploadPartTokenById leaves the method at once, and only parse failures
            // are retried.
            while (retryPartTime < 3) {
                String multipartUploadPartToken = getMultipartUploadPartTokenById(remoteUrl, UUID.fromString(dentryId),
                        multipartUploadPartTokenParams, requestPropertyHashMap);
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadToken, multipartUploadPartData);
                    break;
                } catch (Exception ee) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                retryPartTime++;
            }

            // Three failed parses hand back the copy and throw; saved etags remain for a later
            // call.
            if (mUpLoadToken == null) {
                mIGetFile.dealWithAfterUpLoad(copyFile);
                throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
            }
            String result;
            try {
                // A throwing part upload hands back the copy and rethrows with the etag list
                // unchanged.
                result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
            } catch (Exception ee) {
                mIGetFile.dealWithAfterUpLoad(copyFile);
                throw ee;
            }
            Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);


            // A non-empty result is stored as the part's etag, progress is set to endPos and the
            // state is saved.
            if (!TextUtils.isEmpty(result)) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(endPos);
                    tmpTaskRecord.setTotalLength(fileByteLength);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }

                if (listener != null) {
                    listener.onNotifyProgress(endPos, fileByteLength);
                }

                etags.add(result); // 把 etag 存起来
                mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                lastUpFilePos = endPos;
                chunk++;
                retryUpTime = 0; // 尝试次数需要从0开始
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
            } else {
                // An empty result retries the same chunk and counts toward the three consecutive
                // failures.
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1)
                        + "}分块的临时文件");
                retryUpTime++;
                continue;
            }
        }

        // Only three consecutive part failures reach this throw.
        if (retryUpTime >= 3) {
            throw e;
        }

        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();
        // Completion body with upload id and object name.
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";
        int retryCompleteTime = 0;
        S3UpLoadToken mUpLoadToken = null;
        // Three tries; only parse failures are retried because the request is outside the try.
        while (retryCompleteTime < 3) {
            String completeMultipartUpload = getCompleteMultipartUploadTokenById(remoteUrl, UUID.fromString(dentryId),
                    completeMultipartUploadTokenParams, requestPropertyHashMap);
            try {
                mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUpload, S3UpLoadToken.class);
                convertUploadData(mUpLoadToken, uploadCompleteData);
                break;
            } catch (Exception ee) {
                Log.e(TAG, Log.getStackTraceString(ee));
            }
            retryCompleteTime++;
        }

        // Clears the cache so the next call opens a new session.
        if (mUpLoadToken == null) {
            mSPUtil.putString(etagMd5String,"");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }

        try {
            // Joins the parts with the etag list; the cache is cleared whether this succeeds or
            // throws.
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception ee) {
            mSPUtil.putString(etagMd5String,"");
            throw ee;
        }
        mSPUtil.putString(etagMd5String,"");

        Dentry dentry = null;
        boolean valid = false;
        int scopeI = 1;
        if (requestPropertyHashMap != null) {
            Object scope = requestPropertyHashMap.get("scope");
            if (scope != null) {
                scopeI = Integer.parseInt(scope.toString());
            }
        }
        // Validation uses the init token's ids, cached or fresh.
        for (int i = 0; i < 3; i++) {
            dentry = null;
            try {
                ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/actions/valid?"
                        + "serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId + "&dentryId=" + mUpLoadTokenInit.mDentryId
                        + "&scope=" + scopeI + "&session=" + session);
                cr.setConnectionTimeout(60000);
                cr.setReadTimeout(60000);
                cr.setOptions(UploadRestDAO.getNoAuthOption());
                dentry = cr.put(Dentry.class);
            } catch (ResourceException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
            }
            if (dentry == null) {
                continue;
            }
            valid = true;
            break;
        }

        // On success the task row is completed and iNotify decides the outcome.
        if (valid) {
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setProcessedLength(fileByteLength);
                tmpTaskRecord.setTotalLength(fileByteLength);
                tmpTaskRecord.setStatus(2);
                tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                TaskOrmDao.updateData(tmpTaskRecord);
            }

            boolean isNotifySuccess = true;
            if (iNotify != null) {
                isNotifySuccess = iNotify.toNotify();
            }

            if (!isNotifySuccess) {
                throw new Exception("上传失败：通知业务服务器返回失败");
            } else {
                return dentry;
            }
        }
        // Null after three failed validations, as in multipartUpload.
        return null;
    }


    /**
     * Single-request overwrite addressed by name and path; same steps as uploadCoverById, with the
     * token requested by path instead of by id. Returns the validated dentry or throws.
     */
    @Override
    public Dentry uploadCoverByPath(String serviceName, String remoteUrl, UUID session, INotify iNotify, String name, String path,
                                    Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        // No existing-dentry shortcut here; the reply is read only as an upload token.
        String mUploadTokenStr = getUploadTokenByPath(remoteUrl, name, path, md5, localFile.length(),
                requestPropertyHashMap);
        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // An unparsable reply ends the call with the generic failure.
        if (mUpLoadToken == null) {
            throw new Exception("上传失败");
        }

        Map<String, Object> uploadData = new HashMap<String, Object>();
        convertUploadData(mUpLoadToken, uploadData);
        String result = mS3UpLoader.putObject(uploadData, localFile);
        // Only the exact string success leads on to validation.
        if (result.equals("success")) {
            Dentry dentry = null;
            boolean valid = false;
            // scope defaults to 1 and a non-numeric entry throws NumberFormatException.
            int scopeI = 1;
            if (requestPropertyHashMap != null) {
                Object scope = requestPropertyHashMap.get("scope");
                if (scope != null) {
                    scopeI = Integer.parseInt(scope.toString());
                }
            }
            // Three validation tries with the token's inode and dentry ids.
            for (int i = 0; i < 3; i++) {
                dentry = null;
                try {
                    ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/actions/valid?"
                            + "serviceName=" + serviceName + "&inodeId=" + mUpLoadToken.mINodeId + "&dentryId=" + mUpLoadToken.mDentryId
                            + "&scope=" + scopeI + "&session=" + session);
                    cr.setConnectionTimeout(60000);
                    cr.setReadTimeout(60000);
                    cr.setOptions(UploadRestDAO.getNoAuthOption());
                    dentry = cr.put(Dentry.class);
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
                if (dentry == null) {
                    continue;
                }
                valid = true;
                break;
            }

            // Completion record and notification as in upload.
            if (valid) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(localFile.length());
                    tmpTaskRecord.setTotalLength(localFile.length());
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                boolean isNotifySuccess = true;
                if (iNotify != null) {
                    isNotifySuccess = iNotify.toNotify();
                }

                if (!isNotifySuccess) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                } else {
                    return dentry;
                }
            }
        }
        // Reached on a failed put or three failed validations, thrown without logging.
        throw new Exception("上传失败");
    }

    /**
     * Chunked, resumable overwrite addressed by name and path. The flow matches
     * multipartUploadCoverById, with tokens requested by name and path, and with the part and
     * completion token loops catching only ResourceException.
     */
    @Override
    public Dentry multipartUploadCoverByPath(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener,
                                             String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                                             String taskId) throws Exception {
        int MB = DEFAULT_MAX_UPLOAD_LENGTH;
        Exception e = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileByteLength = localFile.length();
        int retryUpTime = 0;
        int chunk = 0;
        // Rounded-up float division with the default length, used only in the cache key.
        int totalChunks = (int) Math.ceil(fileByteLength * 1.0f / MB);

        S3UpLoadToken mUpLoadTokenInit = null;
        // 以文件信息生成缓存分块上传状态的 key
        String etagMd5String = MD5.getMD5(md5 + totalChunks + path + MB) + "_" + path;
        // The key built above hashes md5, chunk count, path and the default length and appends
        // path; name does not enter it, so the same content and size under the same path map to
        // the same cached session.
        SharedPreferencesUtil mSPUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        String mPlatformStatusJson = mSPUtil.getString(etagMd5String);
        S3UploadStatus mS3UploadStatus = null;
        if(mPlatformStatusJson == null || mPlatformStatusJson.equals("")){
            mS3UploadStatus = new S3UploadStatus();
        }else{
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }
        String uploadId = "";
        // No cached init token means a fresh session; otherwise cached values are reused.
        if (mS3UploadStatus.getInit_token() == null) {
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            int retryInitTime = 0;
            // Three tries; the token request is outside the try, so only parse failures are
            // retried.
            while (retryInitTime < 3) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadTokenByPath(remoteUrl, name, path, md5,
                        localFile.length(), requestPropertyHashMap);

                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadTokenInit, uploadInitData);
                    if (mUpLoadTokenInit.mUpLoadParams != null) {
                        if (mUpLoadTokenInit.mUpLoadParams.getChunkSize() > 0) {
                            // A positive server chunk size replaces the default length once the
                            // key is fixed.
                            MB = mUpLoadTokenInit.mUpLoadParams.getChunkSize();
                        }
                    }
                    break;
                } catch (ResourceException ee) {
                    if (ee != null) {
                        Log.e(TAG, Log.getStackTraceString(ee));
                    }
                }
                retryInitTime++;
            }

            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }

            // Opens the multipart session; an empty or null id throws before anything is cached.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }

            // Saved before any part is sent so a later call can resume.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            mS3UploadStatus.setChunkSize(MB);
            mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        }else{
            // Resume path with cached token, upload id and chunk length.
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();
            MB = mS3UploadStatus.getChunkSize();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" +  uploadId);
        }

        // A cached empty upload id clears the state and throws.
        if (TextUtils.isEmpty(uploadId)) {
            mSPUtil.putString(etagMd5String,"");
            throw new Exception("初始化分块上传失败");
        }

        // New sessions save an empty etag list; resumed ones keep the stored list.
        ArrayList<String> etags = null;
        if(mS3UploadStatus.getEtags() == null){
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        }else{
            etags = mS3UploadStatus.getEtags();
        }
        // Same chunk loop: end of file or three consecutive failures.
        while (lastUpFilePos < fileByteLength && retryUpTime < 3) {
            long endPos = lastUpFilePos + MB; // 截取结束位置
            // 检查截取长度的有效性
            if (endPos > fileByteLength) {
                endPos = fileByteLength;
            }
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            File copyFile = null;
            RandomAccessFile wantUpLoadAcc = null;
            // 分块上传，需要考虑网络情况，先把要上传的分块文件保存在临时目录
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                throw ee;
            }
            // The temporary copy is named after name, although the cache key uses path.
            copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, endPos);

            try {
                wantUpLoadAcc.close();
            } catch (IOException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
                e = ee;
            }
            Log.d(TAG, "拷贝获取上传的文件");

            // 第一种情况，没有扩展空间
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            // 通知停止或者暂停
            if (listener != null && listener.isStop()) {
                // Stop gets status 6, hands back the copy and keeps the cached state.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(6);
                    TaskOrmDao.updateData(taskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }

            if (listener != null && listener.isPause()) {
                // Pause gets status 5 and keeps the cached state.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(5);
                    TaskOrmDao.updateData(taskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // 已经上传成功的分片不需要上传
            if (chunk + 1 <= etags.size()) {
                // Chunks whose index is below the number of saved etags are skipped.
                lastUpFilePos = endPos;
                chunk++;
                retryUpTime = 0; // 尝试次数需要从0开始
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
                continue;
            }

            Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();
            // Part token body with upload id, object name and the 1-based part number.
            String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                    + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":" + (chunk + 1) + "}";
            int retryPartTime = 0;
            S3UpLoadToken mUpLoadToken = null;
            // Only a ResourceException from parsing is retried; an exception from the token
            // request leaves the method at once.
            while (retryPartTime < 3) {
                String multipartUploadPartToken = getMultipartUploadPartTokenByPath(remoteUrl, name, path,
                        multipartUploadPartTokenParams, requestPropertyHashMap);
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);
                    convertUploadData(mUpLoadToken, multipartUploadPartData);
                    break;
                } catch (ResourceException ee) {
                    if (ee != null) {
                        Log.e(TAG, Log.getStackTraceString(ee));
                    }
                }
                retryPartTime++;
            }

            // Three failed parses hand back the copy and throw.
            if (mUpLoadToken == null) {
                mIGetFile.dealWithAfterUpLoad(copyFile);
                throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
            }
            String result;
            try {
                // A throwing part upload hands back the copy and rethrows.
                result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
            } catch (Exception ee) {
                mIGetFile.dealWithAfterUpLoad(copyFile);
                throw ee;
            }
            Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);


            // A non-empty result is stored as the part's etag and the state is saved.
            if (!TextUtils.isEmpty(result)) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(endPos);
                    tmpTaskRecord.setTotalLength(fileByteLength);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }

                if (listener != null) {
                    listener.onNotifyProgress(endPos, fileByteLength);
                }

                etags.add(result); // 把 etag 存起来
                mSPUtil.putString(etagMd5String, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                lastUpFilePos = endPos;
                chunk++;
                retryUpTime = 0; // 尝试次数需要从0开始
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
            } else {
                // An empty result retries the same chunk.
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1)
                        + "}分块的临时文件");
                retryUpTime++;
                continue;
            }
        }

        // Only three consecutive part failures reach this throw.
        if (retryUpTime >= 3) {
            throw e;
        }

        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";
        int retryCompleteTime = 0;
        S3UpLoadToken mUpLoadToken = null;
        // Three tries for the completion token, retrying only ResourceException from the parse.
        while (retryCompleteTime < 3) {
            String completeMultipartUpload = getCompleteMultipartUploadTokenByPath(remoteUrl, name, path,
                    completeMultipartUploadTokenParams, requestPropertyHashMap);
            try {
                mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUpload, S3UpLoadToken.class);
                convertUploadData(mUpLoadToken, uploadCompleteData);
                break;
            } catch (ResourceException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
            }
            retryCompleteTime++;
        }

        // Clears the cache so the next call opens a new session.
        if (mUpLoadToken == null) {
            mSPUtil.putString(etagMd5String,"");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }

        try {
            // Joins the parts; the cache is cleared whether this succeeds or throws.
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception ee) {
            mSPUtil.putString(etagMd5String,"");
            throw ee;
        }
        mSPUtil.putString(etagMd5String,"");

        Dentry dentry = null;
        boolean valid = false;
        int scopeI = 1;
        if (requestPropertyHashMap != null) {
            Object scope = requestPropertyHashMap.get("scope");
            if (scope != null) {
                scopeI = Integer.parseInt(scope.toString());
            }
        }
        // Validation uses the init token's ids, cached or fresh.
        for (int i = 0; i < 3; i++) {
            dentry = null;
            try {
                ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/actions/valid?"
                        + "serviceName=" + serviceName + "&inodeId=" + mUpLoadTokenInit.mINodeId + "&dentryId=" + mUpLoadTokenInit.mDentryId + "&scope="
                        + scopeI + "&session=" + session);
                cr.setConnectionTimeout(60000);
                cr.setReadTimeout(60000);
                cr.setOptions(UploadRestDAO.getNoAuthOption());
                dentry = cr.put(Dentry.class);
            } catch (ResourceException ee) {
                if (ee != null) {
                    Log.e(TAG, Log.getStackTraceString(ee));
                }
            }
            if (dentry == null) {
                continue;
            }
            valid = true;
            break;
        }

        // On success the task row is completed and iNotify decides the outcome.
        if (valid) {
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setProcessedLength(fileByteLength);
                tmpTaskRecord.setTotalLength(fileByteLength);
                tmpTaskRecord.setStatus(2);
                tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                TaskOrmDao.updateData(tmpTaskRecord);
            }

            boolean isNotifySuccess = true;
            if (iNotify != null) {
                isNotifySuccess = iNotify.toNotify();
            }

            if (!isNotifySuccess) {
                throw new Exception("上传失败：通知业务服务器返回失败");
            } else {
                return dentry;
            }
        }
        // Null after three failed validations.
        return null;
    }

    /**
     * Copies six values from the token's upload params into the map under the fixed keys Date,
     * Authorization, Url, Host, upload_headers and upload_method, which the mS3UpLoader calls then
     * read. If the token, its params or the map is null nothing is written, so the caller's map
     * may stay empty. Existing keys are overwritten, so a second call on the same map replaces
     * every value.
     */
    private void convertUploadData(S3UpLoadToken upLoadToken, Map<String, Object> uploadData) {
        if (upLoadToken != null && upLoadToken.mUpLoadParams != null && uploadData != null) {
            uploadData.put("Date", upLoadToken.mUpLoadParams.getmUploadDate());
            uploadData.put("Authorization", upLoadToken.mUpLoadParams.getmUploadToken());
            uploadData.put("Url", upLoadToken.mUpLoadParams.getmUploadUrl());
            uploadData.put("Host", upLoadToken.mUpLoadParams.getmUploadHost());
            uploadData.put("upload_headers", upLoadToken.mUpLoadParams.getUpLoadHeaders());
            uploadData.put("upload_method", upLoadToken.mUpLoadParams.getUpLoadMethod());
        }
    }
}
