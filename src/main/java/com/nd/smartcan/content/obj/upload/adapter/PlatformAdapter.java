/*
 * Funnels twelve token builders into one private poster, requestToken, and each builder fixes the
 * operation name, target fields and cover flag of one direct-upload step. The plain builders
 * target a new object by name and path with cover false. The ById builders send only a dentry id,
 * and the ByPath builders send name and path, both with cover true. Put and initiate builders pass
 * the file's md5 and size, while part and complete builders pass the step's params instead.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;

import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Base of the direct uploads to a storage platform. Each step (single put, initiate, part,
 * complete of a multipart upload) first asks the content service, at the direct-upload url,
 * for the signed storage request; the adapter then sends the bytes with mS3UpLoader. Files of
 * DEFAULT_MAX_UPLOAD_LENGTH bytes or more go up in parts of that size.
 */
public abstract class PlatformAdapter {

    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes. The field is static and not final, so any assignment
     * to it changes the value for every adapter from then on.
     */
    public static int DEFAULT_MAX_UPLOAD_LENGTH = 10 * 1024 * 1024;

    /**
     * These four texts go into the body's "operation" field, and they are what tells the service
     * which step of a put or multipart upload is asked for.
     */
    private static final String OPERATION_PUT = "put_object";
    private static final String OPERATION_INITIATE = "initiate_multipart_upload";
    private static final String OPERATION_PART = "upload_part";
    private static final String OPERATION_COMPLETE = "complete_multipart_upload";

    /**
     * Each adapter instance creates its own pair, and because they are protected a subclass can
     * read or replace them.
     */
    protected IUpLoader mS3UpLoader = new UpLoaderImpl();
    protected IGetFile mIGetFile = new GetFileImpl();

    /**
     * Put step of a new object: cover false, no dentry id and no params, so the body holds at most
     * name, path, md5, size and scope.
     */
    protected String getUploadToken(String remoteUrl, String name, String path, String md5, long size,
                                    Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_PUT, name, path, null, md5, size, null, false, requestPropertyHashMap);
    }

    protected String getInitiateMultipartUploadToken(String remoteUrl, String name, String path, String md5, long size,
                                                     Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_INITIATE, name, path, null, md5, size, null, false, requestPropertyHashMap);
    }

    /**
     * Part step: md5 is null and size is 0, so neither reaches the body. params must be JSON
     * object text or empty, because requestToken parses it.
     */
    protected String getMultipartUploadPartToken(String remoteUrl, String name, String path, String params,
                                                 Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_PART, name, path, null, null, 0, params, false, requestPropertyHashMap);
    }

    protected String getCompleteMultipartUploadToken(String remoteUrl, String name, String path, String params,
                                                     Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_COMPLETE, name, path, null, null, 0, params, false, requestPropertyHashMap);
    }

    /**
     * Passing null name and path leaves dentry_id as the only target in the body, with cover true.
     */
    protected String getUploadTokenById(String remoteUrl, UUID dentryId, String md5, long size,
                                        Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_PUT, null, null, dentryId, md5, size, null, true, requestPropertyHashMap);
    }

    protected String getInitiateMultipartUploadTokenById(String remoteUrl, UUID dentryId, String md5, long size,
                                                         Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_INITIATE, null, null, dentryId, md5, size, null, true, requestPropertyHashMap);
    }

    protected String getMultipartUploadPartTokenById(String remoteUrl, UUID dentryId, String params,
                                                     Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_PART, null, null, dentryId, null, 0, params, true, requestPropertyHashMap);
    }

    protected String getCompleteMultipartUploadTokenById(String remoteUrl, UUID dentryId, String params,
                                                         Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_COMPLETE, null, null, dentryId, null, 0, params, true, requestPropertyHashMap);
    }

    /**
     * Sends the same fields as getUploadToken. Only cover, true here, separates replacing the
     * object at this path from creating a new one.
     */
    protected String getUploadTokenByPath(String remoteUrl, String name, String path, String md5, long size,
                                          Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_PUT, name, path, null, md5, size, null, true, requestPropertyHashMap);
    }

    protected String getInitiateMultipartUploadTokenByPath(String remoteUrl, String name, String path, String md5,
                                                           long size, Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_INITIATE, name, path, null, md5, size, null, true, requestPropertyHashMap);
    }

    protected String getMultipartUploadPartTokenByPath(String remoteUrl, String name, String path, String params,
                                                       Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_PART, name, path, null, null, 0, params, true, requestPropertyHashMap);
    }

    protected String getCompleteMultipartUploadTokenByPath(String remoteUrl, String name, String path, String params,
                                                           Map<String, Object> requestPropertyHashMap) throws Exception {
        return requestToken(remoteUrl, OPERATION_COMPLETE, name, path, null, null, 0, params, true, requestPropertyHashMap);
    }

    /**
     * Posts one step to the direct-upload url: the operation, the target (name and path, or the
     * dentry id of a cover), whether it covers an existing object, the file's md5 and size, the
     * scope, and the step's own params (a JSON text). Answers the service's reply as it came.
     */
    private String requestToken(String remoteUrl, String operation, String name, String path, UUID dentryId,
                                String md5, long size, String params, boolean cover,
                                Map<String, Object> requestPropertyHashMap) throws Exception {
        JSONObject body = new JSONObject();
        try {
            body.put("operation", operation);
            body.put("cover", cover);
            if (name != null) {
                body.put("name", name);
            }
            if (path != null) {
                body.put("path", path);
            }
            if (dentryId != null) {
                body.put("dentry_id", dentryId.toString());
            }
            // md5 and size travel together. Size is written only with a non-empty md5, so the 0
            // that part and complete steps pass is never sent, and a put with an empty md5 sends
            // no size either.
            if (!TextUtils.isEmpty(md5)) {
                body.put("md5", md5);
                body.put("size", size);
            }
            // The scope value is read through toString and parsed as an int, so Integer 2 and the
            // text "2" both send 2. A non-numeric value raises NumberFormatException, which is not
            // a JSONException and so leaves the method unwrapped.
            if (requestPropertyHashMap != null && requestPropertyHashMap.get("scope") != null) {
                body.put("scope", Integer.parseInt(requestPropertyHashMap.get("scope").toString()));
            }
            if (!TextUtils.isEmpty(params)) {
                // A params text that is not a JSON object raises JSONException here, and the catch
                // below rethrows it with the params text in its message.
                body.put("params", new JSONObject(params));
            }
        } catch (JSONException e) {
            throw new Exception("bad upload params: " + params, e);
        }
        // Each step gets a fresh ClientResource with 60,000 ms connect and read timeouts and the
        // options of getNoAuthOption.
        ClientResource cr = new ClientResource(remoteUrl);
        cr.setConnectionTimeout(60 * 1000);
        cr.setReadTimeout(60 * 1000);
        cr.setOptions(UploadRestDAO.getNoAuthOption());
        // The reply text is returned unparsed, so reading its fields is left to the caller.
        return cr.post(body.toString());
    }
}
