// Stand-in for the IM module's QR code pieces (com.nd.module_im.qrcode, absent from the sources): what a scanned QR code of a registered URL prefix opens.
package com.nd.module_im.qrcode.action;

import android.content.Context;

public interface IQrCodeAction {
    void action(Context context, String url);
}
