/*
 * Turns an int mode code into the AbstractMode that configures a given ZXingView; callers then
 * call apply() on the result.
 */
package com.nd.qrcode.zxing.mode;

import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.imapp.fix.Hack;

public class ModeFactory {

    public ModeFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 17 gives ModeTwoDimension and 18 gives ModeOneDimension; 19 and every other code, unknown
     * ones included, fall back to NormalMode, so the result is never null.
     */
    public final static AbstractMode getMode(ZXingView mZXingView, int mode) {

        switch (mode) {
            case 19:
            	return new NormalMode(mZXingView);
            case 18:
                return new ModeOneDimension(mZXingView);

            case 17:
                return new ModeTwoDimension(mZXingView);

            default:
            	return new NormalMode(mZXingView);
        }
    }

}
