// Stand-in for a checked failure of the video SDK (com.nd.sdp.ele.android.video.exception), absent from the sources:
// the video's url answered something that is no video, audio or stream.
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ContentTypeException extends ErrorLogException {

    public ContentTypeException() {
        super(ErrorType.RESOURCE_CONTENT_TYPE_CHECK_FAIL);
    }
}
