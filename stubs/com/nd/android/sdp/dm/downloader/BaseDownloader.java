// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): fetches a url over OkHttp.
package com.nd.android.sdp.dm.downloader;

import com.nd.android.smartcan.network.ApfServerInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP GET; *.example hosts go to the stand-in server when apf.server is set.
 */
public class BaseDownloader implements Downloader {

    /**
     * The status of a refused request, carried by the exception that getStream throws.
     */
    public static class HttpStatusException extends IOException {
        private final int code;

        public HttpStatusException(int code) {
            super("HTTP " + code);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor())
            .build();

    private long mContentLength = -1;

    @Override
    public InputStream getStream(String url, Map<String, String> requestHeaders) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (requestHeaders != null) {
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        Response response = sClient.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new HttpStatusException(response.code());
        }
        mContentLength = response.body().contentLength();
        return response.body().byteStream();
    }

    @Override
    public long getContentLength() {
        return mContentLength;
    }
}
