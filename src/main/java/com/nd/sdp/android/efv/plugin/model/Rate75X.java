/*
 * A playback rate of 0.75 times normal speed, paired with the string resource used as its label.
 */
package com.nd.sdp.android.efv.plugin.model;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.ele.android.video.core.model.rate.IRate;

public class Rate75X implements IRate {
    public static final float RATE = 0.75f;
    @Override
    public float getSpeed() {
        return RATE;
    }
    @Override
    public int getStrId() {
        return R.string.efv_play_rate_75X;
    }
}
