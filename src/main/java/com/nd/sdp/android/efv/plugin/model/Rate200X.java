/*
 * A playback rate of 2.0 times normal speed, paired with the string resource used as its label.
 */
package com.nd.sdp.android.efv.plugin.model;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.ele.android.video.core.model.rate.IRate;

/** 2倍播放
 */
public class Rate200X implements IRate {
    public static final float RATE = 2.0f;
    @Override
    public float getSpeed() {
        return RATE;
    }
    @Override
    public int getStrId() {
        return R.string.efv_play_rate_200X;
    }
}
