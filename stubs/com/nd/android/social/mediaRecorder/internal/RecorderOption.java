// Stand-in for the media recorder SDK's recording options (absent from the sources): the largest frame size,
// whether that size is exact, the shortest and longest recording in seconds and where the video and its
// thumbnail go (empty: the recorder's own folder). Read by the group invitation and the exercise video page.
package com.nd.android.social.mediaRecorder.internal;

import java.io.Serializable;

public class RecorderOption implements Serializable {
    private final int mWidth;
    private final int mHeight;
    private boolean mIsExactly;
    private int mMaxVideoDuration;
    private int mMinVideoDuration;
    private String mVideoOutputPath = "";
    private String mVideoThumbPath = "";

    public RecorderOption(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isExactly() {
        return mIsExactly;
    }

    public void setIsExactly(boolean isExactly) {
        mIsExactly = isExactly;
    }

    public int getMaxVideoDuration() {
        return mMaxVideoDuration;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        mMaxVideoDuration = maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return mMinVideoDuration;
    }

    public void setMinVideoDuration(int minVideoDuration) {
        mMinVideoDuration = minVideoDuration;
    }

    public String getVideoOutputPath() {
        return mVideoOutputPath;
    }

    public void setVideoOutputPath(String videoOutputPath) {
        mVideoOutputPath = videoOutputPath;
    }

    public String getVideoThumbPath() {
        return mVideoThumbPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        mVideoThumbPath = videoThumbPath;
    }
}
