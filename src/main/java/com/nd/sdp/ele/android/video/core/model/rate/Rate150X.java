/*
 * Describes the 1.5 playback rate as an IRate. It pairs a label string resource id with the
 * constant RATE, which getSpeed returns.
 */
package com.nd.sdp.ele.android.video.core.model.rate;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class Rate150X implements IRate {
    public static final float RATE=1.5f;

    public Rate150X() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getStrId() {
        return R.string.plt_vd_play_rate_150X;
    }

    @Override
    public float getSpeed() {
        return RATE;
    }


}
