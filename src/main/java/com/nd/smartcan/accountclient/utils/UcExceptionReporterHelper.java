/*
 * Uploads an account-module exception at warn level, with an error code taken from the exception's
 * status and the trace id as an extra value.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.commons.util.helper.UploadExceptionUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报账号模块的请求失败（带 trace id，便于与服务端对应）
 */
public final class UcExceptionReporterHelper {

    private static final String MODULE = "uc";

    private UcExceptionReporterHelper() {
    }

    public static boolean reportException(String traceId, Exception e) {
        if (e == null) {
            return false;
        }
        // Example: a ResourceException whose status code is 404 gives UC/404; other exceptions, or
        // ones with a null status, keep UC/UNKNOWN.
        String code = "UC/UNKNOWN";
        if (e instanceof ResourceException && ((ResourceException) e).getStatus() != null) {
            code = "UC/" + ((ResourceException) e).getStatus().getCode();
        } else if (e instanceof DaoException && ((DaoException) e).getStatus() != null) {
            code = "UC/" + ((DaoException) e).getStatus().getCode();
        }
        Map<String, Object> kvs = new HashMap<String, Object>();
        // A null trace id is stored as an empty string here but still passed as null to the upload
        // call; a null message becomes the text null.
        kvs.put("trace_id", traceId == null ? "" : traceId);
        return UploadExceptionUtils.uploadException(MODULE, code, String.valueOf(e.getMessage()), e, "warn",
                traceId, kvs);
    }
}
