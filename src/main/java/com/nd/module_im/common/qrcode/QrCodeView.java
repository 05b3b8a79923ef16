package com.nd.module_im.common.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Presenter of the QR code screen of a user or group: makes the code, finds the display name and
 * saves the picture; answers go to the {@link QrCodeListener}.
 */
public interface QrCodeView {
    void loadDisplayName(boolean isGroup, String uri);

    void generateQrCode(Context context, long expireTime, String url, int size);

    void saveImageToCache(Context context, Bitmap bitmap);

    void release();

    interface QrCodeListener {
        void onQrCodeReady(Bitmap bitmap, String expireTime);

        void onQrCodeError(Throwable throwable);

        void onDisplayNameLoaded(String name);

        void onDisplayNameError(Throwable throwable);

        void onSaveSuccess(String path);

        void onSaveError(Throwable throwable);
    }
}
