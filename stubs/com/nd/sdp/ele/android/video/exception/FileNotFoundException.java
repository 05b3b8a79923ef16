// Stand-in for a checked failure of the video SDK (com.nd.sdp.ele.android.video.exception), absent from the sources:
// the video's url could not be read.
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class FileNotFoundException extends ErrorLogException {

    public FileNotFoundException() {
        super(ErrorType.RESOURCE_NOT_FOUND);
    }
}
