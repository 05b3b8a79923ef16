// Stand-in for the IM module's QR code pieces (com.nd.module_im.qrcode, absent from the sources): the actions of scanned QR codes, by URL prefix.
package com.nd.module_im.qrcode;

import android.content.Context;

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

    /** Hands a scanned text to the action whose prefix it starts with; false when no action takes it. */
    public boolean doAction(Context context, String url) {
        for (Map.Entry<String, IQrCodeAction> entry : mActions.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                entry.getValue().action(context, url);
                return true;
            }
        }
        return false;
    }
}
