// Stand-in for the IM module's QR code pieces (com.nd.module_im.qrcode, absent from the sources): the actions of scanned QR codes, by URL prefix.
package com.nd.module_im.qrcode;

import com.nd.module_im.qrcode.action.IQrCodeAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum QrcodeOperation {
    INSTANCE;

    private final Map<String, IQrCodeAction> mActions = new ConcurrentHashMap<>();

    /** A later action for the same prefix replaces the earlier one. */
    public void registerQrCodeAction(String urlPrefix, IQrCodeAction action) {
        mActions.put(urlPrefix, action);
    }
}
