/*
 * Returns a random user tip string from three resources, and never the same tip twice in a row.
 */
package com.nd.sdp.ele.android.video.plugins.loading;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

/**
 * 用户提示循环器
 */
public class UserGuideLooper {
    public static final int[] USER_GUIDE = {R.string.plt_vd_user_guide_light,
            R.string.plt_vd_user_guide_volume, R.string.plt_vd_user_guide_play};
    /**
     * -1 matches no index, so the first call accepts any pick.
     */
    int mLastIndex = -1;

    public UserGuideLooper() {
    }

    public String loopNext(Context context) {
        // Math.random() is below 1, so for example 0.7 * 3 = 2.1 gives index 2. Drawing the last
        // index again recurses for a new draw.
        int index = (int) (Math.random() * USER_GUIDE.length);
        if (index != mLastIndex) {
            mLastIndex = index;
            return context.getResources().getString(USER_GUIDE[index]);
        } else {
            return loopNext(context);
        }
    }
}
