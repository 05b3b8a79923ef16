/*
 * Switches a ZXingView to QR scanning: apply() sets the QR code style, limits the type to
 * BarcodeType.TWO_DIMENSION with a null second argument, then starts spotting with the rect shown.
 */
package com.nd.qrcode.zxing.mode;

import com.nd.sdp.im.qr.core.BarcodeType;
import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.imapp.fix.Hack;

public class ModeTwoDimension extends AbstractMode {

    public ModeTwoDimension(ZXingView zXingView) {
        super(zXingView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void apply() {
        mZXingView.changeToScanQRCodeStyle();
        mZXingView.setType(BarcodeType.TWO_DIMENSION, null);
        mZXingView.startSpotAndShowRect();
    }

}
