// Stand-in for the video SDK's checked failures (com.nd.sdp.ele.android.video.exception), absent from the sources:
// a failure of checking a video's url, of one error kind, with the server's answer headers and its cause; it turns
// into the error report (hy's error log) sent for the video.
package com.nd.sdp.ele.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class ErrorLogException extends Exception {

    private final ErrorType mErrorType;
    private String mResponseHeader = "";
    private Throwable mException;

    public ErrorLogException(ErrorType errorType) {
        mErrorType = errorType;
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }

    /** Keeps the answer headers of the connection (none when it is null or was not answered). */
    public ErrorLogException getResponseHeaderValue(HttpURLConnection connection) {
        StringBuilder header = new StringBuilder();
        if (connection != null) {
            try {
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    header.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
                }
            } catch (RuntimeException ignore) {
                // not answered: no headers
            }
        }
        mResponseHeader = header.toString();
        return this;
    }

    public String getResponseHeader() {
        return mResponseHeader;
    }

    public ErrorLogException getException(Throwable exception) {
        mException = exception;
        initCause(exception);
        return this;
    }

    /** The report of this failure for the video. */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        ErrorMessage errorMessage = ErrorMessage.builder()
                .code(mErrorType.ordinal())
                .message(mErrorType.getDescription(context, mErrorType))
                .cause(mException == null ? null : String.valueOf(mException))
                .build();
        return UploadErrorMessage.builder()
                .errorMessage(errorMessage)
                .resourceMessage(MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(),
                        video.getVideoId(), video.getVideoUrl()))
                .requestMessage(MessageBuilder.buildRequestMessage(video.getVideoUrl(), mResponseHeader, null, null))
                .build();
    }
}
