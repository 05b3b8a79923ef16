/*
 * Switches a ZXingView to barcode scanning: apply() sets the barcode style, limits the type to
 * BarcodeType.ONE_DIMENSION with a null second argument, then starts spotting with the rect shown.
 */
package com.nd.qrcode.zxing.mode;

import com.nd.sdp.im.qr.core.BarcodeType;
import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.imapp.fix.Hack;

public class ModeOneDimension extends AbstractMode {

    public ModeOneDimension(ZXingView zXingView) {
        super(zXingView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void apply() {
        mZXingView.changeToScanBarcodeStyle();
        mZXingView.setType(BarcodeType.ONE_DIMENSION, null);
        mZXingView.startSpotAndShowRect();
    }

}
