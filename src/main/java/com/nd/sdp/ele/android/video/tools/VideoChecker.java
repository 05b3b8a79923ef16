/*
 * Probes a video URL over HTTP before playback by asking for just the first byte. It accepts the
 * resource when the status is below 400 and the Content-Type names an octet stream, video, audio
 * or an HLS playlist; otherwise it throws one of the package's ErrorLogException types. Network
 * failures are translated into that same family, so callers handle one kind of error, and the
 * connection is closed on every exit path.
 */
package com.nd.sdp.ele.android.video.tools;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.exception.ConnectTimeoutException;
import com.nd.sdp.ele.android.video.exception.ContentTypeException;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.exception.FileNotFoundException;
import com.nd.sdp.ele.android.video.exception.ResponseCodeException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class VideoChecker {
    private static final int READ_TIME_OUT = 5000;
    private static final int CONNECT_TIME_OUT = 5000;
    /**
     * Size of the ranged request; a value of 1 yields the header "bytes=0-0", so only one byte is
     * asked for.
     */
    private static final int READ_BYTE_NUMBER = 1;
    private static final String CORRECT_STREAM_CONNECTION_TYPE = "application/octet-stream";
    /**
     * The types are matched as substrings, so "video" accepts any "video/..." value, such as
     * "video/mp4".
     */
    private static final String CORRECT_VIDEO_CONNECTION_TYPE = "video";
    private static final String CORRECT_AUDIO_CONNECTION_TYPE = "audio";
    private static final String CORRECT_M3U8_CONNECTION_TYPE = "application/vnd.apple.mpegurl";

    public static boolean check(String videoUrl) throws ErrorLogException {
        if (TextUtils.isEmpty(videoUrl)) {
            // Empty or null input fails at once with an unchecked exception, not with an
            // ErrorLogException.
            throw new NullPointerException();
        }
        HttpURLConnection connection = null;

        try {
            URL url = new URL(videoUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setReadTimeout(READ_TIME_OUT);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // A server that honours Range answers 206 with a single byte, which keeps the probe
            // cheap even for large files.
            connection.setRequestProperty("Range", "bytes=0-" + (READ_BYTE_NUMBER - 1));
            connection.connect();
            int responseCode = connection.getResponseCode();
            LogUtil.responseCode(responseCode);
            // Any status below 400, including 206, goes on to the content-type check.
            if (responseCode >= 400) {
                throw new ResponseCodeException().getResponseHeaderValue(connection);
            } else {
                String contentType = connection.getContentType();
                LogUtil.contentType(contentType);
                if (contentType.trim().contains(CORRECT_STREAM_CONNECTION_TYPE)
                        || contentType.trim().contains(CORRECT_VIDEO_CONNECTION_TYPE)
                        || contentType.trim().contains(CORRECT_AUDIO_CONNECTION_TYPE)
                        || contentType.trim().contains(CORRECT_M3U8_CONNECTION_TYPE)) {
                    return true;
                } else {
                    throw new ContentTypeException().getResponseHeaderValue(connection);
                }
            }
        } catch (MalformedURLException e) {
            // new URL fails before any connection exists, so connection is still null when it is
            // passed here.
            throw new com.nd.sdp.ele.android.video.exception.MalformedURLException().getResponseHeaderValue(connection)
                    .getException(e);
        } catch (UnknownHostException e) {
            // These subtype catches must stay above the IOException catch, because Java rejects a
            // catch for a subtype that follows its supertype.
            throw new com.nd.sdp.ele.android.video.exception.UnknownHostException().getResponseHeaderValue(connection)
                    .getException(e);
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException().getResponseHeaderValue(connection).getException(e);
        } catch (IOException e) {
            // Every other I/O failure, such as a refused connection or a read error, is reported
            // as the package's FileNotFoundException.
            throw new FileNotFoundException().getResponseHeaderValue(connection).getException(e);
        } finally {
            // Runs on success as well as on every throw, closing the connection; connection is
            // null when the URL was rejected before it was opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
