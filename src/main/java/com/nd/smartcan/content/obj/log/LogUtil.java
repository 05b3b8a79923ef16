/*
 * Builds one JSON object per content-service request from the caller's fields and writes it as a
 * single warning line. Each sendErrorLog overload fills its own keys through put, then hands the
 * object to write, which adds status and message last and logs it. The three download overloads
 * share downloadLog for their common keys and differ only in the extra keys they add. put stores
 * every non-null value as its String.valueOf text, so numbers and lists appear as JSON strings. No
 * state is kept between calls.
 */
package com.nd.smartcan.content.obj.log;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Error log of failed content-service requests: one JSON line a request (status "failure" or,
 * after a failover, "success"), written to the log under the tag "CsRequestLog".
 */
public final class LogUtil {

    /**
     * Tag of every record, so the request logs can be filtered out of the rest of the log.
     */
    private static final String TAG = "CsRequestLog";

    private LogUtil() {
    }

    /**
     * An upload request that failed: its uri, trace id, fields, headers and retry index.
     */
    public static void sendErrorLog(String uri, String traceId, String params, List<?> headers, Object response,
                                    int index, String status, String message, UUID session) {
        JSONObject log = new JSONObject();
        put(log, "uri", uri);
        put(log, "trace_id", traceId);
        put(log, "params", params);
        put(log, "headers", headers);
        put(log, "response", response);
        // Stored as text like every other value, e.g. index 2 is written as "2".
        put(log, "retry", index);
        put(log, "session", session);
        write(log, status, message);
    }

    /**
     * A download request: its url, extra, request properties, failover count and the hosts tried.
     */
    public static void sendErrorLog(String traceId, String url, Object extra, Map<String, Object> requestProperties,
                                    Object response, int failoverCount, List<String> failoverHosts, String status,
                                    String message) {
        // Same keys as the session overload below, without the session key.
        write(downloadLog(traceId, url, extra, requestProperties, response, failoverCount, failoverHosts), status, message);
    }

    /**
     * As the overload above, plus the session UUID in its text form.
     */
    public static void sendErrorLog(String traceId, String url, Object extra, Map<String, Object> requestProperties,
                                    Object response, int failoverCount, List<String> failoverHosts, String status,
                                    String message, UUID session) {
        JSONObject log = downloadLog(traceId, url, extra, requestProperties, response, failoverCount, failoverHosts);
        put(log, "session", session);
        write(log, status, message);
    }

    /**
     * Download log plus the token, policy and expiry of the signed request, each stored as text.
     */
    public static void sendErrorLog(String traceId, String url, Object extra, Map<String, Object> requestProperties,
                                    Object response, int failoverCount, List<String> failoverHosts, String status,
                                    String message, String token, String policy, String expireAt) {
        JSONObject log = downloadLog(traceId, url, extra, requestProperties, response, failoverCount, failoverHosts);
        put(log, "token", token);
        put(log, "policy", policy);
        put(log, "expire_at", expireAt);
        write(log, status, message);
    }

    /**
     * Common keys of the three download overloads; the url goes under "uri", the key the upload
     * log also uses, so both kinds of record can be searched by one key.
     */
    private static JSONObject downloadLog(String traceId, String url, Object extra, Map<String, Object> requestProperties,
                                          Object response, int failoverCount, List<String> failoverHosts) {
        JSONObject log = new JSONObject();
        put(log, "trace_id", traceId);
        put(log, "uri", url);
        put(log, "extra", extra);
        put(log, "request_properties", requestProperties);
        put(log, "response", response);
        put(log, "failover", failoverCount);
        put(log, "failover_hosts", failoverHosts);
        return log;
    }

    private static void put(JSONObject log, String key, Object value) {
        try {
            // A null becomes JSONObject.NULL so the key still shows with a JSON null;
            // JSONObject.put with a Java null would drop the key instead. Any other value is
            // written as String.valueOf text, e.g. a list shows as [a, b].
            log.put(key, value == null ? JSONObject.NULL : String.valueOf(value));
        } catch (JSONException e) {
            // a string value can always be put
        }
    }

    private static void write(JSONObject log, String status, String message) {
        put(log, "status", status);
        put(log, "message", message);
        // Warn level, one line of compact JSON, status and message being the last keys added.
        Log.w(TAG, log.toString());
    }
}
