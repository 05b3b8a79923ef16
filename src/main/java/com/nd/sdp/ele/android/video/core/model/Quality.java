package com.nd.sdp.ele.android.video.core.model;

import com.nd.app.factory.zjyx.R;

/**
 * The picture quality a video is played at: its id (the quality code the servers give a video file) and its label.
 */
public enum Quality {
    Low(0, R.string.plt_vd_quality_low),
    Smooth(1, R.string.plt_vd_quality_smooth),
    Standard(2, R.string.plt_vd_quality_standard),
    HD(3, R.string.plt_vd_quality_hd),
    SD(4, R.string.plt_vd_quality_sd);

    private final int mId;
    private final int mResourceId;

    Quality(int id, int resourceId) {
        mId = id;
        mResourceId = resourceId;
    }

    public int getId() {
        return mId;
    }

    public int getResourceId() {
        return mResourceId;
    }

    /** The quality of a server's quality code; an unknown code is the standard quality. */
    public static Quality map(int id) {
        for (Quality quality : values()) {
            if (quality.mId == id) {
                return quality;
            }
        }
        return Standard;
    }
}
