/*
 * Builds diagnostic events as maps and adds a snapshot of device and app information. The event is
 * serialised to JSON through Json2Std's object mapper and sent through
 * DataCollection.methodTracing, and is also logged at error level. The e overloads converge on the
 * map version. The string version wraps the text under "msg", and the exception version gathers
 * response headers, status and body from a ResourceException, the stack trace, and the request URL
 * and headers with credential headers masked. getSysInfo fills fixed fields once into a static map
 * and refreshes the language, IP and network fields on every call.
 */
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;

public class EventUtil {
    private static final String TAG = "EventUtil";
    public static final String TRACE_NAME = "appfactoryfile";
    /**
     * Shared across calls and returned directly to callers, who see later refreshes. Because
     * ConcurrentHashMap rejects null values, null strings are stored as "".
     */
    private static Map<String, Object> mSysInfo = null;

    public EventUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取系统信息，固定项只采集一次，语言、IP及网络信息每次刷新
     *
     * @param context
     * @return 系统信息
     */
    public static Map<String, Object> getSysInfo(Context context) {
        // If the first call has a null context, the map is created without the fixed fields, and
        // later calls do not add them.
        if (mSysInfo == null) {
            mSysInfo = new ConcurrentHashMap<String, Object>();
            if (context != null) {
                String str = null;
                str = SystemInfoUtil.getAppName(context);
                mSysInfo.put("appName", str == null ? "" : str);
                str = SystemInfoUtil.getModel();
                mSysInfo.put("model", str == null ? "" : str);
                str = Tools.getPhoneIMEIorESN(context);
                mSysInfo.put("deviceId", str == null ? "" : str);
                str = SystemInfoUtil.getVersionName(context);
                mSysInfo.put("versionName", str == null ? "" : str);
                mSysInfo.put("versionCode", SystemInfoUtil.getVersionCode(context));
            }
        }
        String str = SystemInfoUtil.getDefaultLanguage();
        mSysInfo.put("defaultLanguage", str == null ? "" : str);
        str = Tools.getHostIp();
        mSysInfo.put("ip", str == null ? "" : str);
        if (context != null) {
            str = SystemInfoUtil.getNetworkTypeName(context);
            mSysInfo.put("network", str == null ? "" : str);
            mSysInfo.put("isNetworkAvailable", Tools.isNetworkAvailable(context));
        }
        return mSysInfo;
    }

    /**
     * Returns an empty map for null or non-ResourceException input. Otherwise "header" holds the
     * response headers when the cause is a PerformException with a response, and "body" holds the
     * extra error JSON when present.
     */
    public static Map<String, Object> getResponseFormException(Exception e) {
        Map<String, Object> response = new HashMap<>();
        if (e != null && e instanceof ResourceException) {
            if (e.getCause() != null && e.getCause() instanceof PerformException) {
                PerformException exception = (PerformException) e.getCause();
                if (exception.getResponse() != null) {
                    Header[] headers = exception.getResponse().getAllHeaders();
                    response.put("header", Arrays.asList(headers));
                }
            }

            ResourceException ex = (ResourceException)e;
            ExtraErrorInfo extraErrorInfo = ex.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                String body = extraErrorInfo.getJson();
                response.put("body", body);
            }
        }
        return response;
    }

    /**
     * 附加系统信息后进行打点并输出日志
     *
     * @param context
     * @param traceName
     * @param eventName
     * @param response
     */
    public static void e(Context context, String traceName, String eventName, Map<String, Object> response) {
        // A null map produces no event and no log output.
        if (response != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("sysInfo", getSysInfo(context));
            // Response entries are added after sysInfo, so a "sysInfo" key in response replaces
            // the snapshot.
            event.putAll(response);
            // If serialisation fails, msg keeps its initial value and is still traced and logged.
            String msg = mapToJsonStr(event);
            DataCollection.methodTracing(context, traceName, eventName, msg);
            // eventName serves as the log tag.
            Log.e(eventName, msg);
        }
    }

    /**
     * 收集异常及请求的相关信息并进行打点
     *
     * @param context
     * @param traceName
     * @param eventName
     */
    public static void e(Context context, String traceName, String eventName, Map<String, Object> message, Exception exception, ClientResource cr) {
        Map<String, Object> event = new HashMap<>();
        if (exception != null) {
            if (exception instanceof ResourceException) {
                Map<String, Object> response = new HashMap<>();
                if (exception.getCause() != null && exception.getCause() instanceof PerformException) {
                    PerformException pe = (PerformException) exception.getCause();
                    HttpResponse httpResponse = pe.getResponse();
                    if (httpResponse != null) {
                        response.put("header", Arrays.asList(httpResponse.getAllHeaders()));
                        response.put("status", httpResponse.getStatusLine());
                    }
                }

                ResourceException ex = (ResourceException)exception;
                ExtraErrorInfo extraErrorInfo = ex.getExtraErrorInfo();
                if (extraErrorInfo != null) {
                    String body = extraErrorInfo.getJson();
                    response.put("body", body);
                }
                event.put("response", response);
            }
            // The stack trace is added for any exception, not only ResourceException.
            event.put("error", Log.getStackTraceString(exception));
        }
        if (cr != null) {
            Map<String, Object> request = new HashMap<>();
            request.put("url", cr.getURI());
            // Only the headers are masked; the URL is recorded as returned by the resource.
            request.put("headers", maskHeaders(cr.getHeader()));
            event.put("request", request);
        }
        if (message != null) {
            // Caller entries go in last, so they override "error", "response" or "request" when
            // keys clash.
            event.putAll(message);
        }
        e(context, traceName, eventName, event);
    }

    public static void e(Context context, String traceName, String eventName, String message) {
        Map<String, Object> event = new HashMap<>();
        event.put("msg", message);
        e(context, traceName, eventName, event);
    }

    private static List<Header> maskHeaders(List<Header> headers) {
        if (headers == null) {
            return null;
        }
        List<Header> masked = new ArrayList<>();
        for (Header header : headers) {
            String key = header == null ? null : header.getName();
            // Names compare case-insensitively. For example, "cookie: x" becomes "cookie: ***",
            // while other headers, including null entries, are copied as they are.
            boolean hidden = "Authorization".equalsIgnoreCase(key)
                    || "Proxy-Authorization".equalsIgnoreCase(key)
                    || "Cookie".equalsIgnoreCase(key);
            // The masked header keeps the original name spelling; only the value is replaced.
            masked.add(hidden ? new BasicHeader(key, "***") : header);
        }
        return masked;
    }

    private static String mapToJsonStr(Map<String, Object> event) {
        String msg = "";
        try {
            msg = Json2Std.getObectMapper().writeValueAsString(event);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "APF"+e.getMessage());
        }
        return msg;
    }
}
