// Stand-in for a checked failure of the video SDK (com.nd.sdp.ele.android.video.exception), absent from the sources:
// the host of the video's url is unknown.
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class UnknownHostException extends ErrorLogException {

    public UnknownHostException() {
        super(ErrorType.RESOURCE_UNKNOWN_HOST);
    }
}
