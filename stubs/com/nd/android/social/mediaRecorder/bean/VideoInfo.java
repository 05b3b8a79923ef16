// Stand-in for the media recorder SDK's result (absent from the sources): the recorded video's file and its
// thumbnail image, handed back as the serializable extra "video_info".
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private String mVideoFilePath;
    private String mVideoThumbImgPath;

    public VideoInfo(String videoFilePath, String videoThumbImgPath) {
        mVideoFilePath = videoFilePath;
        mVideoThumbImgPath = videoThumbImgPath;
    }

    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    public String getVideoThumbImgPath() {
        return mVideoThumbImgPath;
    }

    /** Size in bytes of the recorded video file (0 when it is gone). */
    public long getVideoSize() {
        return mVideoFilePath == null ? 0 : new java.io.File(mVideoFilePath).length();
    }
}
