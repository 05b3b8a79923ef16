// Stand-in for the HttpURLConnection client of the maker's CloudAtlas SDK (com.nd.cloudatlas.network.http): GET,
// POST and multipart file upload; a non-2xx answer is an IOException. Requests for *.example hosts go to the
// stand-in server when apf.server is set (route).
package com.nd.cloudatlas.network.http;

import com.nd.android.smartcan.network.ApfServerInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;

public class UrlConnProcessor implements IHttpProcessor {

    private static final int TIMEOUT = 10000;

    /**
     * The address a request for url really goes to (see ApfServerInterceptor).
     */
    public static String route(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : ApfServerInterceptor.rewrite(parsed).toString();
    }

    private static HttpURLConnection open(String url, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(route(url)).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                text = new String(out.toByteArray(), "UTF-8");
            }
            if (code < 200 || code >= 300) {
                throw new IOException("errorCode=" + code + ",errorMessage=" + text);
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    @Override
    public String get(String url, Map<String, String> headers) throws IOException {
        return read(open(url, "GET", headers));
    }

    @Override
    public String post(String url, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection conn = open(url, "POST", headers);
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        try {
            out.write((body == null ? "" : body).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return read(conn);
    }

    @Override
    public String uploadFile(String url, Map<String, String> params, String filePath) throws IOException {
        String boundary = "----ca" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = open(url, "POST", null);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            File file = new File(filePath);
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return read(conn);
    }
}
