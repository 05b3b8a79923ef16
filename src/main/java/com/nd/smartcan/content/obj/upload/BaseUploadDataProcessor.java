/*
 * Runs one upload task for the transfer framework. processData checks the request properties and
 * the local file, computes the md5 and task id, writes a running task record, then takes one
 * route. The direct route builds a signed direct url and hands the whole transfer to an S3 adapter
 * chosen by platform and auth type; otherwise a new object first tries the quick upload, and any
 * kind then falls to uploadInChunks. The quick and chunked routes end in complete, which stores
 * the dentry and calls the notifier; a failure other than stop or pause marks the record failed.
 * The kind fixed by each subclass picks the target string, the form fields and the adapter method.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.bean.UploadRequest;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapter;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterBySession;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterByToken;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.content.obj.utils.UrlUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The upload processors written after UploadDataProcessorBySession: a new object by token, and
 * the covers of an existing object (by dentry id or by path) by token or session. The request is
 * authorised by the IGetToken when one is given, else by the IGetSession. A service whose
 * strategies.direct.uploadDirect is 1 is uploaded directly to its storage platform; otherwise the
 * file goes to the content service's upload url in chunks of PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH.
 * A new object is first tried as a quick upload by md5. The task record (type 1) follows the
 * task: 1 running, 2 done, 3 failed, 5 paused, 6 stopped.
 */
abstract class BaseUploadDataProcessor implements IDataProcessor {

    private static final String TAG = BaseUploadDataProcessor.class.getSimpleName();
    /**
     * Written into, and matched on, every record this class touches; downloads use 2.
     */
    private static final int TASK_TYPE_UPLOAD = 1;
    /**
     * Failed posts of one chunk allowed in a row; reset to zero after each accepted chunk.
     */
    private static final int MAX_TRIES = 3;

    /**
     * COVER_BY_ID needs the dentryId property; the other two need name and path.
     */
    enum Kind {
        UPLOAD, COVER_BY_ID, COVER_BY_PATH
    }

    private final Kind kind;
    private final String tag;
    private final IGetToken iGetToken;
    private final IGetSession iGetSession;
    private final INotify iNotify;
    private final UploadRequest uploadRequest;
    /**
     * Used for the upload check, the per-chunk temporary copies and their disposal after each
     * post.
     */
    private final IGetFile iGetFile = new GetFileImpl();
    /**
     * Gives the task id from keyFrom and localPath; every record lookup in this class uses that
     * id.
     */
    private final IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    BaseUploadDataProcessor(Kind kind, String tag, IGetToken iGetToken, IGetSession iGetSession, INotify iNotify) {
        // uploadRequest stays null here and is handed as null to UrlUtils.getUrlParam when urls
        // are built.
        this(kind, tag, iGetToken, iGetSession, iNotify, null);
    }

    /**
     * Tag, auth sources and notifier come from the request, which is also kept for extra url
     * parameters; a null request throws NullPointerException here.
     */
    BaseUploadDataProcessor(Kind kind, UploadRequest uploadRequest) {
        this(kind, uploadRequest.getTag(), uploadRequest.getiGetToken(), uploadRequest.getiGetSession(),
                uploadRequest.getiNotify(), uploadRequest);
    }

    private BaseUploadDataProcessor(Kind kind, String tag, IGetToken iGetToken, IGetSession iGetSession,
                                    INotify iNotify, UploadRequest uploadRequest) {
        this.kind = kind;
        this.tag = tag;
        this.iGetToken = iGetToken;
        this.iGetSession = iGetSession;
        this.iNotify = iNotify;
        this.uploadRequest = uploadRequest;
    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    /**
     * Passes the Dentry from processData through unchanged.
     */
    @Override
    public final Object onPostExecute(Object result) {
        return result;
    }

    @Override
    public final Object processData(String keyFrom, String localPath, IDataProcessListenerForAdapter listener,
                                    Object extra, Map<String, Object> requestPropertyHashMap, Object prevResult) throws Exception {
        // A null map counts as empty, so the required checks below fail with a named key instead
        // of a NullPointerException.
        Map<String, Object> props = requestPropertyHashMap == null ? new HashMap<String, Object>() : requestPropertyHashMap;
        String serviceName = required(props, "serviceName");
        // Scope defaults to 0; a non-numeric value throws NumberFormatException before any record
        // is written.
        int scope = props.get("scope") == null ? 0 : Integer.parseInt(props.get("scope").toString());
        String name = null;
        String path = null;
        String dentryId = null;
        String target;
        // target names the object for the token: the dentry id for a cover by id, else path/name,
        // e.g. path /docs and name a.txt give /docs/a.txt.
        if (kind == Kind.COVER_BY_ID) {
            dentryId = required(props, "dentryId");
            target = dentryId;
        } else {
            name = required(props, "name");
            path = required(props, "path");
            target = path + "/" + name;
        }

        File localFile = new File(localPath);
        // Checked before the md5 and the record, so a refused file leaves no task record.
        if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile)) {
            throw new Exception("file is not allow to upload");
        }
        String md5 = Md5.getFileMD5(localFile);
        String taskId = keyGenerator.generate(keyFrom, localPath, false);
        // Updates an existing record of this id and type or creates one; either way it restarts as
        // running with zero progress.
        createOrUpdateTaskRecord(taskId, serviceName, scope, keyFrom, localPath, md5);

        // From here on, a failure other than stop or pause sets the record to status 3.
        try {
            ServiceConfig config = new UploadRestDAO().getServiceConfig(serviceName);
            // Config is fetched on each call; a null config, or one without strategies, takes the
            // chunked route.
            if (isUploadDirect(config)) {
                String url = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "upload/actions/direct?serviceName="
                        + serviceName + authQuery(IGetToken.TokenType.UPLOAD_DIRECT, target, serviceName)
                        + UrlUtils.getUrlParam(uploadRequest);
                // HostUtils may hand back the placeholder itself; it is then filled from the
                // ContentBaseUrl argument of GlobalHttpConfig.
                if (url.contains("${ContentBaseUrl}")) {
                    url = url.replace("${ContentBaseUrl}", String.valueOf(GlobalHttpConfig.getArgument("ContentBaseUrl")));
                }
                // Token adapter when a token source was given, else session adapter; uploadDirect
                // casts on that same choice.
                PlatformAdapter adapter = PlatformAdapterBuilder.builder(config.getPlatform(),
                        iGetToken != null ? PlatformAdapterBuilder.Type.TOKEN : PlatformAdapterBuilder.Type.SESSION);
                return uploadDirect(adapter, serviceName, url, listener, name, path, dentryId, props, localFile, md5, taskId);
            }
            // Only a new object tries the quick upload; covers always send the bytes.
            if (kind == Kind.UPLOAD) {
                Dentry quick = tryQuickUpload(serviceName, name, path, md5, scope);
                if (quick != null) {
                    // A quick upload counts as fully processed: processed and total are both the
                    // file length.
                    return complete(taskId, quick, md5, localFile.length(), localFile.length(), listener);
                }
            }
            // The chunked route uses the upload host and a token of type UPLOAD_NORMAL, not
            // UPLOAD_DIRECT.
            String url = HostUtils.getUploadHost(serviceName, "${ContentUploadBaseUrl}") + "upload?serviceName="
                    + serviceName + authQuery(IGetToken.TokenType.UPLOAD_NORMAL, target, serviceName)
                    + UrlUtils.getUrlParam(uploadRequest);
            // Fields sent with every chunk; the object is named by name and path for a new upload,
            // by filePath (path/name) for a cover by path, else by dentryId.
            Map<String, Object> fields = new HashMap<String, Object>();
            fields.put("scope", scope);
            fields.put("md5", md5);
            if (kind == Kind.UPLOAD) {
                fields.put("name", name);
                fields.put("path", path);
            } else if (kind == Kind.COVER_BY_PATH) {
                fields.put("filePath", target);
            } else {
                fields.put("dentryId", dentryId);
            }
            return uploadInChunks(url, localFile, fields, listener, taskId, md5);
        } catch (TaskStopException e) {
            throw e;
        } catch (TaskPauseException e) {
            throw e;
        } catch (Exception e) {
            // A null message keeps the empty error info written at the start of the run.
            TaskRecord record = TaskOrmDao.queryByTaskId(taskId, TASK_TYPE_UPLOAD);
            if (record != null) {
                record.setStatus(3);
                if (e.getMessage() != null) {
                    record.setErrorInfo(e.getMessage());
                }
                TaskOrmDao.updateData(record);
            }
            throw e;
        }
    }

    /**
     * Rejects a missing value and one whose text is empty; any other value passes as its toString,
     * so a number works too.
     */
    private static String required(Map<String, Object> props, String key) throws Exception {
        Object value = props.get(key);
        if (value == null || TextUtils.isEmpty(value.toString())) {
            throw new Exception(key + " must not be null");
        }
        return value.toString();
    }

    @SuppressWarnings("unchecked")
    private static boolean isUploadDirect(ServiceConfig config) {
        if (config == null || config.getStrategies() == null) {
            return false;
        }
        Object direct = config.getStrategies().get("direct");
        if (!(direct instanceof Map) || ((Map<String, Object>) direct).get("uploadDirect") == null) {
            return false;
        }
        return Integer.parseInt(((Map<String, Object>) direct).get("uploadDirect").toString()) == 1;
    }

    /**
     * "&token=..&policy=..&date=.." of a token of the given type, else "&session=..".
     */
    private String authQuery(IGetToken.TokenType type, String target, String serviceName) throws Exception {
        // The token wins when both sources are set, matching the TOKEN adapter and authType 0 in
        // the record.
        if (iGetToken != null) {
            TokenInfo tokenInfo = iGetToken.getToken(type, null, target, "serviceName=" + serviceName);
            if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.token)) {
                throw new Exception("token must not be null");
            }
            // Each part is URL-encoded so it stays a single query value.
            return "&token=" + Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy) + "&date=" + Utils.urlEncode(tokenInfo.dateTime);
        }
        UUID session = iGetSession == null ? null : iGetSession.getSession();
        if (session == null) {
            throw new Exception("session must not be null");
        }
        // The UUID goes into the query in its standard text form.
        return "&session=" + session;
    }

    private Dentry uploadDirect(PlatformAdapter adapter, String serviceName, String url, IDataProcessListenerForAdapter listener,
                                String name, String path, String dentryId, Map<String, Object> props, File file,
                                String md5, String taskId) throws Exception {
        // A file of DEFAULT_MAX_UPLOAD_LENGTH bytes or more goes multipart, a smaller one in a
        // single request.
        boolean multipart = file.length() >= PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH;
        if (adapter instanceof S3AdapterByToken) {
            S3AdapterByToken byToken = (S3AdapterByToken) adapter;
            if (kind == Kind.UPLOAD) {
                return multipart ? byToken.multipartUpload(serviceName, url, iGetToken, iNotify, listener, name, path, props, file, md5, taskId)
                        : byToken.upload(serviceName, url, iGetToken, iNotify, name, path, props, file, md5, taskId);
            } else if (kind == Kind.COVER_BY_PATH) {
                return multipart ? byToken.multipartUploadCoverByPath(serviceName, url, iGetToken, iNotify, listener, name, path, props, file, md5, taskId)
                        : byToken.uploadCoverByPath(serviceName, url, iGetToken, iNotify, name, path, props, file, md5, taskId);
            }
            return multipart ? byToken.multipartUploadCoverById(serviceName, url, iGetToken, iNotify, listener, dentryId, props, file, md5, taskId)
                    : byToken.uploadCoverById(serviceName, url, iGetToken, iNotify, dentryId, props, file, md5, taskId);
        }
        // Any adapter that is not by token is taken as the session adapter, matching the builder's
        // Type.SESSION.
        S3AdapterBySession bySession = (S3AdapterBySession) adapter;
        // authQuery already threw on a null session while building the url, so a session is
        // present here.
        UUID session = iGetSession.getSession();
        if (kind == Kind.UPLOAD) {
            return multipart ? bySession.multipartUpload(serviceName, url, session, iNotify, listener, name, path, props, file, md5, taskId)
                    : bySession.upload(serviceName, url, session, iNotify, name, path, props, file, md5, taskId);
        } else if (kind == Kind.COVER_BY_PATH) {
            return multipart ? bySession.multipartUploadCoverByPath(serviceName, url, session, iNotify, listener, name, path, props, file, md5, taskId)
                    : bySession.uploadCoverByPath(serviceName, url, session, iNotify, name, path, props, file, md5, taskId);
        }
        return multipart ? bySession.multipartUploadCoverById(serviceName, url, session, iNotify, listener, dentryId, props, file, md5, taskId)
                : bySession.uploadCoverById(serviceName, url, session, iNotify, dentryId, props, file, md5, taskId);
    }

    private Dentry tryQuickUpload(String serviceName, String name, String path, String md5, int scope) {
        // Without an md5 there is nothing to match, so the file is sent in full.
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("path", path);
        params.put("name", name);
        params.put("md5", md5);
        params.put("scope", scope);
        try {
            // Any exception, or a result that is not a Dentry, gives null, and the caller then
            // sends the file in chunks.
            Object result = iGetToken != null ? new UploadRestDAO().tryQuickUpload(serviceName, params, iGetToken)
                    : new UploadRestDAO().tryQuickUpload(serviceName, params, iGetSession.getSession());
            return result instanceof Dentry ? (Dentry) result : null;
        } catch (Exception e) {
            Log.w(TAG, "quick upload failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends the file chunk by chunk; each chunk carries chunks, chunk, chunkSize, size and pos. A
     * reply with "size" and "pos" accepts the chunk, one with "dentry_id" ends the upload; a
     * chunk that fails MAX_TRIES times in a row fails the task.
     */
    private Dentry uploadInChunks(String url, File file, Map<String, Object> fields, IDataProcessListenerForAdapter listener,
                                  String taskId, String md5) throws Exception {
        long length = file.length();
        int chunkLength = PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH;
        // Rounded up for the chunks field: 2.5 chunk lengths of data gives 3 chunks, the last half
        // size. An empty file gives 0 and the loop does not run.
        int chunks = (int) Math.ceil(length * 1.0 / chunkLength);
        // Thrown when the tries run out; replaced by the last exception a post threw, so three
        // replies without size and pos keep this default.
        Exception failure = new Exception("尝试次数超过三次，返回失败");
        long pos = 0;
        int chunk = 0;
        int tries = 0;
        // Each pass sends bytes from pos up to end; pos moves only when a chunk is accepted, so a
        // retry resends the same range.
        while (pos < length && tries < MAX_TRIES) {
            long end = Math.min(pos + chunkLength, length);
            // Opened per chunk and closed right after the copy, whether the copy succeeds or
            // throws.
            RandomAccessFile source = new RandomAccessFile(file, "r");
            File copy;
            try {
                copy = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), file.getName(), source, pos, end);
            } finally {
                source.close();
            }
            // A null copy is taken as lack of local space and fails the task.
            if (copy == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }
            // Stop and pause are checked once per chunk, after the copy: the copy is disposed of,
            // the status set to 6 or 5, and the matching exception skips the failure branch of
            // processData.
            if (listener != null && listener.isStop()) {
                setStatus(taskId, 6);
                iGetFile.dealWithAfterUpLoad(copy);
                throw new TaskStopException("upload task is stop");
            }
            if (listener != null && listener.isPause()) {
                setStatus(taskId, 5);
                iGetFile.dealWithAfterUpLoad(copy);
                throw new TaskPauseException("upload task is pause");
            }
            // A new resource per chunk with 60 s timeouts and the no-auth option; auth travels in
            // the url query instead.
            ClientResource cr = new ClientResource(url);
            cr.setConnectionTimeout(60 * 1000);
            cr.setReadTimeout(60 * 1000);
            cr.setOptions(UploadRestDAO.getNoAuthOption());
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
            }
            cr.addField("file", copy);
            cr.addField("chunks", String.valueOf(chunks));
            cr.addField("chunk", String.valueOf(chunk));
            // The real length of this piece, below the full chunk length only for the last chunk.
            cr.addField("chunkSize", String.valueOf(end - pos));
            cr.addField("size", String.valueOf(length));
            cr.addField("pos", String.valueOf(pos));
            String reply = null;
            // A post that throws counts as a failed try; the temporary copy is disposed of either
            // way.
            try {
                reply = cr.post();
            } catch (Exception e) {
                Log.w(TAG, "chunk " + chunk + " failed: " + e.getMessage());
                failure = e;
            } finally {
                iGetFile.dealWithAfterUpLoad(copy);
            }
            // A reply with dentry_id ends the upload at whatever chunk it comes; reply text that
            // is not JSON throws JSONException here.
            if (reply != null && new JSONObject(reply).has("dentry_id")) {
                Dentry dentry = JsonUtils.json2pojo(reply, Dentry.class);
                return complete(taskId, dentry, md5, end, length, listener);
            }
            // A plain text test: both words anywhere in the reply accept the chunk.
            if (reply != null && reply.contains("size") && reply.contains("pos")) {
                // Accepted: the next range starts at end, the try count resets, and the progress
                // is saved and reported.
                pos = end;
                chunk++;
                tries = 0;
                TaskRecord record = TaskOrmDao.queryByTaskId(taskId, TASK_TYPE_UPLOAD);
                if (record != null) {
                    record.setProcessedLength(end);
                    record.setTotalLength(length);
                    TaskOrmDao.updateData(record);
                }
                if (listener != null) {
                    listener.onNotifyProgress(end, length);
                }
            } else {
                tries++;
            }
        }
        // The loop ended on tries, not on reaching the end of the file.
        if (tries >= MAX_TRIES) {
            throw failure;
        }
        // Reached when every byte was accepted but no reply carried dentry_id, or when the file is
        // empty.
        throw new Exception("upload ended without a dentry_id in the reply");
    }

    /**
     * Stores the finished upload in the task record, reports the last progress and tells the
     * business server; a refusal of the business server fails the upload.
     */
    private Dentry complete(String taskId, Dentry dentry, String md5, long processed, long length,
                            IDataProcessListenerForAdapter listener) throws Exception {
        // The locally computed md5 is set on the inode, if the reply carried one.
        if (dentry.getINode() != null) {
            dentry.getINode().setMd5(md5);
        }
        // The record is set done (2), with dentryId and the dentry as JSON, before the notifier
        // runs.
        TaskRecord record = TaskOrmDao.queryByTaskId(taskId, TASK_TYPE_UPLOAD);
        if (record != null) {
            record.setStatus(2);
            record.setProcessedLength(processed);
            record.setTotalLength(length);
            record.setDentryId(String.valueOf(dentry.getDentryId()));
            record.setDentryInfo(JsonUtils.obj2json(dentry));
            TaskOrmDao.updateData(record);
        }
        if (listener != null) {
            listener.onNotifyProgress(processed, length);
        }
        // A notifier answering false fails the upload after the record was marked done; the catch
        // in processData then sets it to 3.
        if (iNotify != null && !iNotify.toNotify()) {
            throw new Exception("上传失败：通知业务服务器返回失败");
        }
        return dentry;
    }

    /**
     * Changes the status only; with no record for the id nothing happens.
     */
    private static void setStatus(String taskId, int status) {
        TaskRecord record = TaskOrmDao.queryByTaskId(taskId, TASK_TYPE_UPLOAD);
        if (record != null) {
            record.setStatus(status);
            TaskOrmDao.updateData(record);
        }
    }

    private void createOrUpdateTaskRecord(String taskId, String serviceName, int scope, String remotePath,
                                          String localFilePath, String md5) {
        // Each run resets the record: status 1, lengths 0, empty error info and dentry id, and a
        // new lastModify.
        TaskRecord record = TaskOrmDao.queryByTaskId(taskId, TASK_TYPE_UPLOAD);
        boolean isNew = record == null;
        if (isNew) {
            record = new TaskRecord();
        }
        record.setTaskId(taskId);
        record.setTaskType(TASK_TYPE_UPLOAD);
        record.setServiceName(serviceName);
        record.setDentryId("");
        record.setScope(scope);
        // remotePath holds keyFrom, not the target path.
        record.setRemotePath(remotePath);
        record.setLocalFilePath(localFilePath);
        record.setLocalTmpFilePath("");
        record.setSignType("md5");
        record.setSign(md5);
        record.setTotalLength(0L);
        record.setProcessedLength(0L);
        record.setThumbSize(0L);
        record.setTag(tag);
        record.setStatus(1);
        // 0 marks token auth, 1 session auth, as chosen in authQuery.
        record.setAuthType(iGetToken != null ? 0 : 1);
        record.setErrorInfo("");
        record.setLastModify(System.currentTimeMillis());
        if (isNew) {
            // A new row is inserted; an old one is updated in place under its generated id.
            TaskOrmDao.create(record);
        } else {
            TaskOrmDao.updateData(record);
        }
    }
}
