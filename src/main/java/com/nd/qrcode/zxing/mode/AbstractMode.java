/*
 * Base for scan modes: each holds the ZXingView it was built with, and apply() reconfigures that
 * view's style, barcode type and scanning.
 */
package com.nd.qrcode.zxing.mode;

import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.imapp.fix.Hack;

public abstract class AbstractMode {
    protected ZXingView mZXingView;

    public AbstractMode(ZXingView zXingView) {
        mZXingView = zXingView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void apply();
}
