package com.nd.sdp.ele.android.video.core.model;

import com.nd.app.factory.zjyx.R;

/**
 * The picture sizes a user can choose in the player's settings: each with its choice's view id and its label.
 */
public enum Scale {
    Scale_16_9(1, R.string.plt_vd_scale_16_9),
    Scale_4_3(2, R.string.plt_vd_scale_4_3),
    Scale_fill(3, R.string.plt_vd_scale_fill),
    Scale_Original(4, R.string.plt_vd_scale_original);

    private final int mId;
    private final int mResourceId;

    Scale(int id, int resourceId) {
        mId = id;
        mResourceId = resourceId;
    }

    public int getId() {
        return mId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
