// Stand-in for the video SDK's error-report listener (com.nd.sdp.ele.android.video.core.listener), absent from the
// sources: told of a video's failure to report (hy's error log).
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

public interface OnVideoErrorLogListener {

    void onVideoError(UploadErrorMessage errorMessage);
}
