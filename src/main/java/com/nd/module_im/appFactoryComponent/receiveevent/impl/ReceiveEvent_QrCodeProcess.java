package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The QR code component's scan result: its text goes to the IM action registered for its URL prefix
 * (QrcodeOperation), e.g. a chat room's code enters the room.
 */
public class ReceiveEvent_QrCodeProcess extends ReceiveEvent_Base {

    public ReceiveEvent_QrCodeProcess() {
        super("qrcode_processcontent", "qrcode_processcontent", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        if (param != null && param.get("content") != null) {
            QrcodeOperation.INSTANCE.doAction(context, param.get("content").toString());
        }
        return null;
    }
}
