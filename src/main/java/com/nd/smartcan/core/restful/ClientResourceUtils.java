/*
 * Static helpers used around ClientResource requests. They convert JSON through a pluggable
 * IClientResourceUtils (the Jackson-backed ClientResourceUtilsImp by default) and map
 * PerformException failures to ResourceException with a Status. They also build request bodies and
 * produce header values such as user agent, language, cookies and tracing IDs. genTypedOutput
 * picks the body form from the parameters it gets and returns BytesOutput or MultipartOutput; both
 * encode everything into a byte array up front, so length() is exact before writeTo runs. The
 * shared state is the converter instance, the app language override and one Random.
 */
package com.nd.smartcan.core.restful;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedFile;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.smartcan.coreimp.restful.ClientResourceUtilsImp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * ClientResource 的工具方法
 */
public final class ClientResourceUtils {

    private static final String TAG = "ClientResourceUtils";
    /**
     * Shared across threads for span IDs; java.util.Random is thread-safe, so concurrent calls
     * only contend.
     */
    private static final Random RANDOM = new Random();
    /**
     * Stored in lowercase, because isRfcDefinedHeadField lowercases its argument with Locale.US
     * before lookup; new entries must be lowercase too.
     */
    private static final Set<String> RFC_HEADERS = new HashSet<String>(Arrays.asList(
            "accept", "accept-charset", "accept-encoding", "accept-language", "authorization", "cache-control",
            "connection", "content-encoding", "content-language", "content-length", "content-location",
            "content-md5", "content-range", "content-type", "cookie", "date", "expect", "from", "host",
            "if-match", "if-modified-since", "if-none-match", "if-range", "if-unmodified-since",
            "max-forwards", "pragma", "proxy-authorization", "range", "referer", "te", "trailer",
            "transfer-encoding", "upgrade", "user-agent", "via", "warning"));

    /**
     * Unset until impl() or setClientResourceUtils runs; setting it later replaces the converter
     * for every later conversion.
     */
    private static IClientResourceUtils sImpl;
    private static volatile String sAppLanguage;

    private ClientResourceUtils() {
    }

    public static void setClientResourceUtils(IClientResourceUtils impl) {
        sImpl = impl;
    }

    /**
     * Creates the Jackson-backed default lazily on first use, so a converter set before that point
     * means the default is never created.
     */
    private static IClientResourceUtils impl() {
        if (sImpl == null) {
            sImpl = new ClientResourceUtilsImp();
        }
        return sImpl;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static void setAppLanguage(String appLanguage) {
        sAppLanguage = appLanguage;
    }

    /**
     * @return 设置的应用语言，未设置时为系统语言，如 "zh-CN"
     */
    public static String getAppMafAcceptLanguage() {
        // An explicit app language always wins; a null or empty value falls back to the default
        // locale.
        if (!TextUtils.isEmpty(sAppLanguage)) {
            return sAppLanguage;
        }
        Locale locale = Locale.getDefault();
        // Locale zh_CN gives "zh-CN"; a locale with language "en" and no country gives just "en".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static <T> T stringToObj(String json, Class<T> cls) throws ResourceException {
        // Any converter failure, including a JSON parse error, becomes CONNECTOR_ERROR_UNKNOWN
        // with the original exception as its cause.
        try {
            return impl().stringToObj(json, cls);
        } catch (Exception e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T stringToObj(String json, IJsonConverter converter) {
        // The cast is unchecked, so a converter that returns the wrong type fails with
        // ClassCastException where the caller assigns the result, not here.
        return (T) converter.toObject(json);
    }

    /**
     * @return 对象的 JSON 文本
     * @throws ResourceException 转换失败
     */
    public static String turnObjectToJsonParams(Object object) throws ResourceException {
        try {
            // The default converter returns null for a null object, so null passes through without
            // an exception.
            return impl().turnObjectToJsonParams(object);
        } catch (Exception e) {
            LogHandler.w(TAG, "turnObjectToJsonParams " + e.getMessage());
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }

    /**
     * @return 对象的字段（按其 JSON 形式）组成的 Map
     * @throws ResourceException 转换失败
     */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, Object> turnObjToMap(Object object) throws ResourceException {
        // Converts through JSON text, so only what the converter serializes (for the default, the
        // properties Jackson sees) ends up as keys.
        String json = turnObjectToJsonParams(object);
        try {
            // A fresh ObjectMapper with default settings parses the text; nested objects come back
            // as maps and arrays as lists.
            return new com.fasterxml.jackson.databind.ObjectMapper().readValue(json, java.util.Map.class);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }

    /**
     * 读出响应体（UTF-8）
     *
     * @return 响应体，没有响应或读取失败时为 null
     */
    public static String readFromInputStream(HttpResponse response) {
        if (response == null || response.getEntity() == null) {
            return null;
        }
        try {
            // UTF-8 is used only when the entity's Content-Type declares no charset; a declared
            // charset takes precedence.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            LogHandler.w(TAG, "readFromInputStream " + e.getMessage());
            return null;
        }
    }

    /**
     * 由 MafRealCall 在拦截器链末端调用：发出请求，失败转成 ResourceException
     */
    public static HttpResponse performRequest(ClientResource clientResource, NetworkClientOkImpl client,
                                              NetworkRequest request) throws ResourceException {
        try {
            // Only PerformException is converted; runtime exceptions from the client pass through
            // unchanged.
            return clientResource.performRequest(client, request);
        } catch (PerformException e) {
            throw toResourceException(e);
        }
    }

    /**
     * Maps a failure to a status. A 404 response becomes Status(404, reason phrase), with the body
     * parsed into ExtraErrorInfo. With no response, a SocketTimeoutException cause gives 1001, any
     * other IOException gives 1000 and anything else gives 1002.
     */
    static ResourceException toResourceException(PerformException e) {
        HttpResponse response = e.getResponse();
        ResourceException exception;
        if (response != null) {
            exception = new ResourceException(new Status(response.getStatusLine().getStatusCode(),
                    response.getStatusLine().getReasonPhrase()));
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                try {
                    // If the body can't be read, the exception keeps only its status and the
                    // IOException is dropped.
                    exception.setExtraErrorInfo(ExtraErrorInfo.toObject(EntityUtils.toString(entity, "UTF-8")));
                } catch (IOException ignored) {
                    // 没有可读的错误信息
                }
            }
        } else if (e.getCause() instanceof SocketTimeoutException) {
            // Checked before the IOException branch because SocketTimeoutException is an
            // IOException subclass; in the other order, timeouts would be reported as connection
            // failures.
            exception = new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT);
        } else if (e.getCause() instanceof IOException) {
            exception = new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED);
        } else {
            exception = new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN);
        }
        // Keeps the PerformException reachable through getCause.
        exception.initCause(e);
        return exception;
    }

    public static String getPinpoint_TraceID() {
        // A random UUID with its dashes removed: 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getPinpoint_SpanID() {
        // Leading zeros are not kept, so the length varies: 255 gives "ff", while -1 is read as
        // unsigned and gives sixteen f characters.
        return Long.toHexString(RANDOM.nextLong());
    }

    public static String getPinpoint_ProxyApp(String appName) {
        // Null becomes an empty string; any other name is returned unchanged.
        return appName == null ? "" : appName;
    }

    public static String getAppName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return 如 "com.example.app/1.0 (Linux; Android 15; Pixel)"
     */
    public static String getMafUserAgent(Context context) {
        // If the package lookup fails or versionName is null, the version stays empty and the
        // result starts with the package name followed by "/ (Linux".
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
            // 没有版本信息
        }
        return context.getPackageName() + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    public static String appendUserAgent(String userAgent, String append) {
        // ("a","b") gives "a b", (null,"b") gives "b" and ("a",null) gives "a"; if the first
        // argument is empty, the second is returned as it is, even when null.
        if (isEmptyString(userAgent)) {
            return append;
        }
        return isEmptyString(append) ? userAgent : userAgent + " " + append;
    }

    /**
     * @return "a=1; b=2"，没有 Cookie 时为 null
     */
    public static String turnCookieListToString(List<NameValuePair> cookies) {
        // A null or empty list yields null rather than an empty string; a null value is written as
        // "name=", and nothing is escaped.
        if (cookies == null || cookies.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : cookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        return sb.toString();
    }

    public static String mimeTypeForFileName(String fileName) {
        // The JDK's file-name table maps known extensions, such as "a.html" to "text/html";
        // unknown extensions and null names fall back to application/octet-stream.
        String mime = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return mime == null ? "application/octet-stream" : mime;
    }

    /**
     * @return 是否是 HTTP 标准定义的请求头（不允许业务通过 _maf_header 覆盖）
     */
    public static boolean isRfcDefinedHeadField(String name) {
        // Case-insensitive, so "Content-Type" and "content-type" both match; null never matches.
        return name != null && RFC_HEADERS.contains(name.toLowerCase(Locale.US));
    }

    /**
     * 生成请求体：有上传文件时为 multipart；否则依次取字符串、对象、表单字段，按 paramsType 编成 JSON 或表单
     *
     * @return 没有任何参数时为 null
     */
    public static TypedOutput genTypedOutput(ParamsType paramsType, String paramsString, Object paramsObj,
                                             Map<String, String> paramsMap, Map<String, File> uploadFiles)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // A null paramsType counts as JSON, since only FORM selects form encoding.
        boolean json = paramsType != ParamsType.FORM;
        // Files take priority: with any upload file, paramsString is ignored and the body is
        // multipart, built from paramsMap plus the object's fields.
        if (uploadFiles != null && !uploadFiles.isEmpty()) {
            Object fieldsObj = paramsObj;
            // Any params object that is not a JSONObject goes to JSON text and back, so its
            // top-level fields become form parts; conversion or parse failures surface as
            // InvocationTargetException.
            if (paramsObj != null && !(paramsObj instanceof JSONObject)) {
                try {
                    fieldsObj = new JSONObject(turnObjectToJsonParams(paramsObj));
                } catch (Exception e) {
                    throw new InvocationTargetException(e);
                }
            }
            return new MultipartOutput(paramsMap, fieldsObj, uploadFiles);
        }
        if (paramsString != null) {
            // The string is sent as given; only the Content-Type reflects paramsType, and nothing
            // is validated or re-encoded.
            return new BytesOutput(json ? "application/json; charset=UTF-8"
                    : "application/x-www-form-urlencoded; charset=UTF-8", paramsString);
        }
        if (paramsObj != null) {
            String text;
            try {
                // A failed conversion and a null result are both reported as
                // IllegalAccessException.
                text = turnObjectToJsonParams(paramsObj);
            } catch (ResourceException e) {
                text = null;
            }
            if (text == null) {
                throw new IllegalAccessException("can not convert params object to json");
            }
            if (json) {
                return new BytesOutput("application/json; charset=UTF-8", text);
            }
            try {
                // Form-encodes the object's top-level fields; a nested value is flattened to its
                // JSON text, so b holding {"c":2} becomes b=%7B%22c%22%3A2%7D.
                return new BytesOutput("application/x-www-form-urlencoded; charset=UTF-8",
                        formEncode(JsonToMap.of(new JSONObject(text))));
            } catch (Exception e) {
                throw new InvocationTargetException(e);
            }
        }
        if (paramsMap != null) {
            if (json) {
                // Every value is a String, so an entry n=1 is sent as {"n":"1"}, not as a JSON
                // number.
                return new BytesOutput("application/json; charset=UTF-8", new JSONObject(paramsMap).toString());
            }
            return new BytesOutput("application/x-www-form-urlencoded; charset=UTF-8", formEncode(paramsMap));
        }
        // With no files, string, object or map, the request carries no body.
        return null;
    }

    /**
     * Follows URLEncoder form rules: a space becomes '+', so q="a b" and n=null encode as
     * q=a+b&n=; pairs follow the map's iteration order.
     */
    private static String formEncode(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Flattens only the top level: each key maps to optString of its value, which turns numbers
     * and nested objects into their text.
     */
    private static final class JsonToMap {
        static Map<String, String> of(JSONObject object) {
            Map<String, String> map = new java.util.LinkedHashMap<String, String>();
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        }
    }

    /**
     * Encodes the text once at construction, so length() is the exact byte count and writeTo can
     * be called repeatedly with the same output.
     */
    private static class BytesOutput implements TypedOutput {
        private final String mMimeType;
        private final byte[] mBytes;

        BytesOutput(String mimeType, String text) {
            mMimeType = mimeType;
            try {
                mBytes = text.getBytes("UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return mMimeType;
        }

        @Override
        public long length() {
            return mBytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(mBytes);
        }
    }

    /**
     * multipart/form-data：表单字段（或 JSON 对象的字段）加上文件
     */
    private static class MultipartOutput implements TypedOutput {
        /**
         * A new random boundary for each body; mimeType must report this same value or the server
         * cannot split the parts.
         */
        private final String mBoundary = "maf-" + UUID.randomUUID().toString();
        private final byte[] mBytes;

        /**
         * Builds the whole multipart body, file contents included, in memory at construction, so
         * length() is known before writing.
         */
        MultipartOutput(Map<String, String> fields, Object paramsObj, Map<String, File> files) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // Part order is fixed: map fields, then the JSON object's fields, then each file,
                // then the closing delimiter.
                if (fields != null) {
                    for (Map.Entry<String, String> entry : fields.entrySet()) {
                        writeField(out, entry.getKey(), entry.getValue());
                    }
                }
                if (paramsObj instanceof JSONObject) {
                    for (Map.Entry<String, String> entry : JsonToMap.of((JSONObject) paramsObj).entrySet()) {
                        writeField(out, entry.getKey(), entry.getValue());
                    }
                }
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // Each file part takes its form field name from the map key and its filename
                    // from the file itself; the Content-Type is guessed from that filename.
                    out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                            + mimeTypeForFileName(file.getName()) + "\r\n\r\n").getBytes("UTF-8"));
                    // A failure to read any file becomes IllegalStateException from this
                    // constructor, and no body is created.
                    new TypedFile(null, file).writeTo(out);
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The closing delimiter puts "--" after the boundary to end the multipart body.
                out.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            mBytes = out.toByteArray();
        }

        private void writeField(ByteArrayOutputStream out, String name, String value) throws IOException {
            // Names and values are written raw in UTF-8 without escaping; a null value becomes an
            // empty part.
            out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                    + (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return "multipart/form-data; boundary=" + mBoundary;
        }

        @Override
        public long length() {
            return mBytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(mBytes);
        }
    }
}
