/*
 * IRate that shows the same label resource as Rate100X, but getSpeed returns 1.01f, so its speed
 * differs from Rate100X.RATE.
 */
package com.nd.sdp.ele.android.video.core.model.rate;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class RateInit implements IRate {

    public RateInit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getStrId() {
        return R.string.plt_vd_play_rate_100X;
    }

    @Override
    public float getSpeed() {
        return 1.01f;
    }
}
