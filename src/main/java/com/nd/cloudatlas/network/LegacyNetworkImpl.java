/*
 * Talks to the tracking servers over HTTP. It uploads collected data as a gzip-compressed JSON
 * POST, fetches the serve and visual-tracking configuration by GET, checks a token's
 * authorization, sends snapshots, pages through event bindings and uploads an image file. Two
 * transport paths exist: the static httpPost and doGet open HttpURLConnection directly, while the
 * other calls go through mHttpProcessor. uploadImage calls getCsSession first and uses its session
 * and path. Nearly every public method catches its own failures, logs them and returns false or
 * null instead of throwing.
 */
package com.nd.cloudatlas.network;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.vtrack.BindingEvent;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.network.http.IHttpProcessor;
import com.nd.cloudatlas.network.http.UrlConnProcessor;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.LegacyConvertor;
import com.nd.cloudatlas.utils.StreamUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LegacyNetworkImpl implements INetwork {
    private static final boolean USE_NATIVE_NETWORK = false;

    private final IHttpProcessor mHttpProcessor = new UrlConnProcessor();

    public LegacyNetworkImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送采集的数据.
     *
     * @param data 待发送的采集的数据.
     */
    @Override
    public boolean sendCollectedData(final CollectedData data) {
        // The upload counts as a success only when httpPost returns exactly "Success". httpPost
        // does that only for HTTP 200 with a blank body, so a 200 with any non-blank body is
        // reported as a failure. Exceptions from conversion or URL building are logged and give
        // false.
        boolean isSuccess = false;
        try {
            // dataSize is used only for logging; null data is still passed on to the convertor.
            final int dataSize = data == null ? 0 : data.size();
            final String postStr = LegacyConvertor.convert(data);
            // A null conversion result skips the request entirely and returns false.
            if (null == postStr) {
                LogProxy.w("postStr is null, don't need upload");
            } else {
                final long postStrLen = postStr.length();
                LogProxy.d("Uploading..., dataSize=" + dataSize + ", postStrLen=" + postStrLen);
                final String requestUrl = Constant.HOST + "v0.1/"
                        + AppInfoResolver.getAppKey() + "/action/collect?patch=v0.1";
                final String error = httpPost(requestUrl, postStr);
                if ("Success".equals(error)) {
                    isSuccess = true;
                    LogProxy.d("Upload success, dataSize=" + dataSize + ", postStrLen=" + postStrLen);
                } else {
                    LogProxy.e("Upload failed, dataSize=" + dataSize + ", postStrLen=" + postStrLen);
                }
            }
        } catch (final Exception ex) {
            LogProxy.e("UploadData Error:" + ex.getMessage(), ex);
        }

        return isSuccess;
    }

    /**
     * 请求平台上传的服务配置.
     *
     * @return 服务配置.
     */
    @Override
    public ServeConfig getServeConfig() {
        // When doGet throws, serveConfigStr stays null and createFromString receives null, so what
        // is returned on failure is decided by that factory.
        String serveConfigStr = null;
        try {
            final String requestUrl = Constant.CONFIG_HOST + "v0.1/config/tracking/"
                    + AppInfoResolver.getAppKey();
            serveConfigStr = doGet(requestUrl);
            LogProxy.d("ServeConfig request result success:" + serveConfigStr);
        } catch (final IOException e) {
            LogProxy.e("ServeConfig request failed, " + e.getMessage(), e);
        }
        return ServeConfig.createFromString(serveConfigStr);
    }

    /**
     * 提交回调的数据
     *
     * @param urlStr api地址
     * @param data   提交的数据
     * @return 当提交失败时返回错误描述信息，当提交成功时范围Success字符串.
     */
    private static String httpPost(final String urlStr, final String data) {
        // Reports the outcome as a string instead of throwing. If one of the four caught
        // IOException types occurs, the result is the stack trace appended to the empty reason.
        // Other runtime exceptions propagate to the caller.
        LogProxy.d("httpPost start,urlStr:" + urlStr);
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        GZIPOutputStream gos = null;
        ByteArrayOutputStream bos = null;
        ByteArrayOutputStream baos = null;
        String reason = "";
        try {
            final URL url = new URL(UrlConnProcessor.route(urlStr));
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setConnectTimeout(10000);
            // originLen counts UTF-8 bytes, not characters. For example, "é" is one char but two
            // bytes, so it can differ from the postStrLen logged by the caller.
            final byte[] dataBytes = data.getBytes("UTF-8");
            final int originLen = dataBytes.length;
            bos = new ByteArrayOutputStream();
            // The whole body is compressed in memory before the connection's output stream is
            // opened, because Content-Length must carry the compressed size.
            gos = new GZIPOutputStream(bos);
            gos.write(dataBytes);
            gos.flush();
            // Closing the gzip stream writes its trailer into bos. Reading bos before this would
            // give an incomplete gzip stream. The reference is nulled so the finally block does
            // not close it again.
            gos.close();
            gos = null;
            final byte[] gByte = bos.toByteArray();
            bos.close();
            bos = null;
            final int gzipLen = gByte.length;
            LogProxy.d("httpPost body data,originLen:" + originLen + ",gzipLen:" + gzipLen);

            // This must be set before getOutputStream, because HttpURLConnection rejects request
            // property changes once it is connected.
            conn.setRequestProperty("Content-Length", String.valueOf(gzipLen));
            os = conn.getOutputStream();
            os.write(gByte);
            os.flush();
            os.close();
            os = null;

            // getResponseCode sends the request if needed and blocks until the status line is
            // read.
            final int responseCode = conn.getResponseCode();
            LogProxy.d("httpPost response,responseCode:" + responseCode);
            // Only 200 is accepted here. Any other status, including 204, becomes
            // "errorCode=<code>,errorMessage=<message>".
            if (HttpURLConnection.HTTP_OK != responseCode) {
                reason = "errorCode=" + responseCode
                        + ",errorMessage=" + conn.getResponseMessage();
            } else {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                final byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                is.close();
                is = null;
                // The response bytes are decoded with the platform default charset.
                final String result = new String(baos.toByteArray());
                baos.close();
                baos = null;
                // A body containing any non-whitespace character is returned as is, which makes
                // the caller treat the upload as failed. Only an empty or whitespace-only body
                // maps to "Success".
                if (!("".equals(result) || result.trim().length() == 0)) {
                    reason = result;
                } else {
                    reason = "Success";
                }
            }
        } catch (final MalformedURLException e) {
            reason += Log.getStackTraceString(e);
        } catch (final UnsupportedEncodingException e) {
            reason += Log.getStackTraceString(e);
        } catch (final ProtocolException e) {
            reason += Log.getStackTraceString(e);
        } catch (final IOException e) {
            reason += Log.getStackTraceString(e);
        } finally {
            // Streams left open by an exception part-way through are closed here, and the
            // connection is released in every case.
            StreamUtil.closeResource(baos);
            StreamUtil.closeResource(is);
            StreamUtil.closeResource(os);
            StreamUtil.closeResource(gos);
            StreamUtil.closeResource(bos);

            if (null != conn) {
                conn.disconnect();
            }
        }
        LogProxy.d("httpPost end, reason:" + reason);
        return reason;
    }

    // 发送get请求
    public static String doGet(final String url) throws IOException {
        LogProxy.d("doGet start, url:" + url);
        String result = "";
        HttpURLConnection con = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            // The routed URL decides the connection type. For https, the JVM default
            // SSLSocketFactory is set explicitly on the connection.
            if (UrlConnProcessor.route(url).toLowerCase().startsWith("https://")) {
                final HttpsURLConnection httpscon = (HttpsURLConnection) (new URL(UrlConnProcessor.route(url))).openConnection();
                final SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                httpscon.setSSLSocketFactory(sslSocketFactory);
                con = httpscon;
            } else {
                con = (HttpURLConnection) (new URL(UrlConnProcessor.route(url))).openConnection();
            }

            con.setRequestMethod("GET");
            con.setUseCaches(false);
            con.setDoInput(true);
            con.setConnectTimeout(10000);
            final int code = con.getResponseCode();
            LogProxy.d("doGet response, code:" + code);
            // Statuses from 200 to 299 are read as success. For example, 204 reads an empty body,
            // while 301 or 500 throw.
            if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
                //非2xx的错误码
                if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                    //400错误
                    final StringBuilder builder = new StringBuilder(1024);
                    // getErrorStream can give null when there is no error body; the status line
                    // then becomes the message.
                    inputStream = con.getErrorStream();
                    // Without an error body, the status code and message become the exception
                    // text.
                    if (inputStream == null) {
                        throw new IOException("errorCode=" + code + ",errorMessage=" + con.getResponseMessage());
                    }
                    inputStreamReader = new InputStreamReader(inputStream);
                    reader = new BufferedReader(inputStreamReader);
                    String readerLine = reader.readLine();
                    while (readerLine != null) {
                        builder.append(readerLine);
                        readerLine = reader.readLine();
                    }
                    // A 400 with a non-blank error body throws with that body as the message. A
                    // blank one falls back to the status text.
                    final String error = builder.toString().trim();
                    if (error.length() > 0) {
                        throw new IOException(error);
                    } else {
                        throw new IOException("errorCode=" + code + ",errorMessage=" + con.getResponseMessage());
                    }
                } else {
                    throw new IOException("errorCode=" + code + ",errorMessage=" + con.getResponseMessage());
                }
            } else {
                // Content-Length is used only as a capacity hint; when the server omits it (-1),
                // 1024 is used.
                final StringBuilder builder = new StringBuilder(con.getContentLength() == -1 ? 1024 : con.getContentLength());
                inputStream = con.getInputStream();
                // No charset is given to the reader, so the platform default decodes the body.
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                String readerLine = reader.readLine();
                while (readerLine != null) {
                    builder.append(readerLine);
                    readerLine = reader.readLine();
                }
                result = builder.toString();
            }
        } finally {
            StreamUtil.closeResource(reader);
            StreamUtil.closeResource(inputStreamReader);
            StreamUtil.closeResource(inputStream);
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    @Override
    public String getVTrackConfig() {
        // Stays null when the request fails, and that null is what callers receive.
        String vTrackConfigJson = null;
        try {
            LogProxy.d("getVTrackConfig start");
            final String url = String.format("%s%s/tracking/mobile/config/%s", Constant.sVTrackHost, "v0.1", AppInfoResolver
                    .getAppKey());
            vTrackConfigJson = LegacyNetworkImpl.doGet(url);
            LogProxy.d("getVTrackConfig success, vTrackConfigJson = " + vTrackConfigJson);
        } catch (final IOException e) {
            LogProxy.e("getVTrackConfig failed, " + e.getMessage(), e);
        }
        return vTrackConfigJson;
    }

    @Override
    public boolean isVTrackConfigEnable(final String tokenCode) {
        boolean ret = false;
        // tokenCode is placed into the query string without URL encoding.
        final String url = String.format("%s%s/tracking/mobile/config/authorization?token_code=%s", Constant.sVTrackHost, "v0.1", tokenCode);

        try {
            // Any failure gives false: a request error, a non-JSON body, or a missing or
            // non-boolean "result".
            final String response = mHttpProcessor.get(url, null);
            final JSONObject jo = new JSONObject(response);
            ret = jo.optBoolean("result", false);
        } catch (final Exception e) {
            LogProxy.e(e.getMessage(), e);
        }
        LogProxy.d("isVTrackConfigEnable:" + ret);
        return ret;
    }

    @Override
    public boolean sendSnapshot(final String snapshotData) {
        boolean ret = false;
        // Success here requires the response JSON's "result" to equal lowercase "success". The
        // match is case-sensitive, unlike the "Success" string used by httpPost.
        final String url = Constant.sVTrackHost + "v0.1/tracking/mobile/snapshot/";

        final Map<String, String> headers = new HashMap<>();
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");

        try {
            final String response = mHttpProcessor.post(url, headers, snapshotData);
            final JSONObject jo = new JSONObject(response);
            final String result = jo.optString("result");
            if ("success".equals(result)) {
                ret = true;
            }
        } catch (final Exception e) {
            LogProxy.e(e.getMessage(), e);
        }
        return ret;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public List<BindingEvent> getEventBindings(final String pkgName, final String versionName) {
        // Pages are requested from 1 upward, 200 events per page, until page reaches total_pages
        // from the latest response. For example, total_pages 3 requests pages 1, 2 and 3. A
        // missing total_pages reads as 0 and stops after page 1.
        List<BindingEvent> bindingEventList = null;
        try {
            // With no events the result is an empty list, not null. null is returned only when an
            // exception occurred.
            bindingEventList = new ArrayList<>();
            int page = 0;
            int totalPage;
            do {
                String url = "%s%s/tracking/android/tracking_event/event_list";
                ++page;
                // The URL is identical on every page; only the "page" field in the body changes.
                url = String.format(url, Constant.sVTrackHost, "v0.1");
                final Map<String, String> headers = new HashMap<>();
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                final JSONObject joBody = new JSONObject();
                joBody.put("page", page);
                joBody.put("size", 200);
                joBody.put("is_deployed", true);
                joBody.put("app_key", AppInfoResolver.getAppKey());
                joBody.put("app_version", AppInfoResolver.getVersionName());
                joBody.put("app_id", AppInfoResolver.getPackageName());
                final String body = joBody.toString();
                final String response = mHttpProcessor.post(url, headers, body);
                LogProxy.d("getEventBindgings, response:" + response);
                final JSONObject jo = new JSONObject(response);
                final JSONArray eventJa = jo.optJSONArray("contents");
                totalPage = jo.optInt("total_pages");
                // Pages whose contents convert to null or an empty list are skipped, and the loop
                // continues.
                final List<BindingEvent> oneBindingEvents = BindingEvent.jsonArray2BindingEventList(eventJa);
                if (oneBindingEvents != null && !oneBindingEvents.isEmpty()) {
                    bindingEventList.addAll(oneBindingEvents);
                }
            } while (page < totalPage);
        } catch (final Exception e) {
            LogProxy.e(e.getMessage(), e);
            // One failing page discards every page already collected, so a partial list is never
            // returned.
            bindingEventList = null;
        }
        return bindingEventList;
    }

    @Override
    public String getCsSession() {
        // The raw response text is returned, or null when the request fails; uploadImage parses it
        // as JSON.
        String ret = null;
        try {
            final String url = String.format("%s%s/tracking/mobile/snapshot/cs_session", Constant.sVTrackHost, "v0.1");
            LogProxy.d("getCsSession start, url:" + url);
            ret = mHttpProcessor.get(url, null);
            LogProxy.d("getCsSession success, ret = " + ret);
        } catch (final Exception e) {
            LogProxy.e("getCsSession failed, " + e.getMessage(), e);
        }

        return ret;
    }

    @Override
    public String uploadImage(final String filePath) {
        String csFilePath = null;
        try {
            // A failed session fetch, non-JSON text or a missing "session" or "path" key throws
            // here. The catch below then makes the method return null without attempting the
            // upload.
            final String csSession = getCsSession();
            final JSONObject csSessionJo = new JSONObject(csSession);
            final String session = csSessionJo.getString("session");
            final String path = csSessionJo.getString("path");

            final String url = String.format("%s%s/upload?serviceName=%s&session=%s", Constant.sCsHost, "v0.1",
                    Constant.sUploadServiceName, session);
            LogProxy.d("uploadImage start, url:" + url + ", filePath:" + filePath);

            final Map<String, String> params = new HashMap<>();
            params.put("path", path);
            // The file name is the text after the last separator. For example,
            // "/sdcard/a/shot.png" gives "shot.png", and a path with no separator is used whole.
            final String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            params.put("name", fileName);
            params.put("scope", "1");
            final String ret = mHttpProcessor.uploadFile(url, params, filePath);
            LogProxy.d("uploadImage success, ret = " + ret);
            final JSONObject retJo = new JSONObject(ret);
            // The uploaded file's server path comes from the response's "path", or null when that
            // key is absent.
            csFilePath = retJo.optString("path", null);

        } catch (final Exception e) {
            LogProxy.e("uploadImage failed, " + e.getMessage(), e);
        }

        return csFilePath;
    }
}
