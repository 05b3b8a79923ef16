// Stand-in for a checked failure of the video SDK (com.nd.sdp.ele.android.video.exception), absent from the sources:
// the server answered the video's url with an error code.
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ResponseCodeException extends ErrorLogException {

    public ResponseCodeException() {
        super(ErrorType.RESOURCE_RESPONSE_CODE_ERROR);
    }
}
