/*
 * One shared instance posts a JSON string with HttpURLConnection and returns the response body as
 * UTF-8 text. Post writes the body, optionally through gzip, then checks the status before
 * reading. Any exception, including a timeout, ends as null, and the connection is always
 * disconnected.
 */
package com.nd.hy.android.error.log.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts an error report to the error log server.
 */
public final class HttpUtil {

    private static final HttpUtil INSTANCE = new HttpUtil();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the JSON (gzip is not used unless asked); answers the server's answer, or null when the server could not
     * be reached or refused the report.
     */
    public String post(String url, String json, boolean gzip) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Allows 15 seconds each to connect and to read; going over either throws and yields
            // null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            if (gzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = connection.getOutputStream();
            if (gzip) {
                // Closing out below also writes the gzip trailer, so that close must happen before
                // the status is read.
                out = new java.util.zip.GZIPOutputStream(out);
            }
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Integer division keeps only the status class: 204 gives 2 and passes, 301 gives 3
            // and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
