// Stand-in for a checked failure of the video SDK (com.nd.sdp.ele.android.video.exception), absent from the sources:
// the video's url did not answer in time.
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ConnectTimeoutException extends ErrorLogException {

    public ConnectTimeoutException() {
        super(ErrorType.RESOURCE_CONNECT_TIMEOUT);
    }
}
