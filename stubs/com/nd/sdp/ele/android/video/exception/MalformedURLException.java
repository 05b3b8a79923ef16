// Stand-in for a checked failure of the video SDK (com.nd.sdp.ele.android.video.exception), absent from the sources:
// the video's url is malformed.
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class MalformedURLException extends ErrorLogException {

    public MalformedURLException() {
        super(ErrorType.RESOURCE_MALFORMED_URL);
    }
}
