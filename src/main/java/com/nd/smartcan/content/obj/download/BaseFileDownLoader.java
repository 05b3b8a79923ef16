package com.nd.smartcan.content.obj.download;

import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.assist.IDecodeFile;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Opens the stream of a content-service download. The subclasses build the url of their
 * authorisation (session, token, protection) and fail over between hosts.
 */
public abstract class BaseFileDownLoader implements IDecodeFile {

    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;

    /**
     * GET of url with the request properties as headers (e.g. "Range"). A reply other than 200
     * or 206 throws SelfIOException with its status code.
     */
    protected ContentLengthInputStream getStreamFromNetwork(String url, Object extra,
                                                            Map<String, Object> requestPropertyHashMap) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        if (requestPropertyHashMap != null) {
            for (Map.Entry<String, Object> entry : requestPropertyHashMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            connection.disconnect();
            throw new SelfIOException(code, "download of " + url + " answered " + code);
        }
        return new ContentLengthInputStream(connection.getInputStream(), connection.getContentLength());
    }
}
