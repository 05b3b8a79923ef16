// Stand-in for the media recorder SDK's result (absent from the sources): the recorded video's file and its
// thumbnail image, handed back as the serializable extra "video_info".
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private String mVideoFilePath;
    private String mVideoThumbImgPath;

    private int mVideoDuration;

    /** A video to start the recorder from (its file and length set afterwards). */
    public VideoInfo() {
    }

    public VideoInfo(String videoFilePath, String videoThumbImgPath) {
        mVideoFilePath = videoFilePath;
        mVideoThumbImgPath = videoThumbImgPath;
    }

    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        mVideoFilePath = videoFilePath;
    }

    /** Length in seconds. */
    public int getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        mVideoDuration = videoDuration;
    }

    public String getVideoThumbImgPath() {
        return mVideoThumbImgPath;
    }

    /** Size in bytes of the recorded video file (0 when it is gone). */
    public long getVideoSize() {
        return mVideoFilePath == null ? 0 : new java.io.File(mVideoFilePath).length();
    }
}
