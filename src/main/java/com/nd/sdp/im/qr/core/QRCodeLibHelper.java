/*
 * Puts QRCodeDecoder and QRCodeEncoder behind static calls. decodeBitmap and detect read text from
 * a bitmap. Each createQRCode overload fills in the arguments it lacks and then passes them to the
 * five-argument form. The defaults are a length of 200, a black foreground on a white background,
 * and a null logo.
 */
package com.nd.sdp.im.qr.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.nd.sdp.im.qr.view.QRCodeDecoder;
import com.nd.sdp.im.qr.view.QRCodeEncoder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 二维码锁包，获取二维码
 * 
 * 
 */
public class QRCodeLibHelper {

    private static final int DEFAULT_QRCODE_SIZE = 200;
    private static final int DEFAULT_QRCODE_FRONT_COLOR = Color.BLACK;
    private static final int DEFAULT_QRCODE_BACKGROUND_COLOR = Color.WHITE;

    public QRCodeLibHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取解码识别出来的内容
     * @param bm
     * @return
     */
    public static String decodeBitmap(Bitmap bm) {
        // The decoder's result comes back unchanged, and detect reads a null result as no code
        // found.
        return QRCodeDecoder.syncDecodeQRCode(bm);
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRCode(String strContent, int imgLength, int frontColor, int backgroundColor, Bitmap logoBitmap) {
        return QRCodeEncoder.syncEncodeQRCode(strContent, imgLength, frontColor, backgroundColor, logoBitmap);
    }

    /**
     * Passes a null logo bitmap to the full overload.
     */
    public static Bitmap createQRCode(String strContent, int imgLength, int frontColor, int backgroundColor) {
        return createQRCode(strContent, imgLength, frontColor, backgroundColor, null);
    }

    public static Bitmap createQRCode(String strContent, int frontColor, int backgroundColor) {
        return createQRCode(strContent, DEFAULT_QRCODE_SIZE, frontColor, backgroundColor, null);
    }

    /**
     * Keeps the caller's length but uses the default black-on-white colours.
     */
    public static Bitmap createQRCode(String strContent, int imgLength) {
        return createQRCode(strContent, imgLength, DEFAULT_QRCODE_FRONT_COLOR, DEFAULT_QRCODE_BACKGROUND_COLOR, null);
    }

    public static Bitmap createQRCode(String strContent) {
        return createQRCode(strContent, DEFAULT_QRCODE_SIZE, DEFAULT_QRCODE_FRONT_COLOR, DEFAULT_QRCODE_BACKGROUND_COLOR, null);
    }

    /**
     * 判断图片是否是二维码
     * @param bitmap
     * @return
     */
    public static boolean detect(Bitmap bitmap) {
        // True whenever decoding gives back any non-null text.
        return decodeBitmap(bitmap) != null;
    }

}
