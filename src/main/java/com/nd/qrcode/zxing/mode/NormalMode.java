/*
 * Default scan mode: apply() uses the same QR code style and call order as ModeTwoDimension, but
 * sets BarcodeType.HIGH_FREQUENCY as the type before starting spotting with the rect shown.
 */
package com.nd.qrcode.zxing.mode;

import com.nd.sdp.im.qr.core.BarcodeType;
import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.imapp.fix.Hack;

public class NormalMode extends AbstractMode {

    public NormalMode(ZXingView zXingView) {
        super(zXingView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void apply() {
        mZXingView.changeToScanQRCodeStyle();
        mZXingView.setType(BarcodeType.HIGH_FREQUENCY, null);
        mZXingView.startSpotAndShowRect();
    }

}
