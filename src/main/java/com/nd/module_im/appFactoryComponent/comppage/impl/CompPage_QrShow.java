/*
 * Shows a contact's QR code page. goPage reads contactId from the page URI parameters and passes
 * it to gotoQrPage. gotoQrPage is public, so callers that already hold an id can use it directly.
 * A null parameter map ends the call after a warning.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.QrCodeActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 用户二维码页面
 */
public class CompPage_QrShow extends CompPage_Base {
    private static final String PAGE_QRCODE_SHOW = "qrcode_show";
    public static final String KEY_CONTACT_ID = "contactId";

    public CompPage_QrShow() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_QRCODE_SHOW;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Logger.w("imComponent", "params is null");
            return;
        }
        String contactId = params.get(KEY_CONTACT_ID);

        gotoQrPage(context, contactId);
    }

    public void gotoQrPage(Context context, String contactId) {
        // QrCodeActivity gets the localized contact-QR title, the contact id, and QR content built
        // by appending contactId to a fixed link prefix. The boolean, 0 and null arguments are
        // passed as constants.
        QrCodeActivity.start(context,
                context.getString(R.string.im_chat_contact_qrcode),
                false,
                contactId,
                String.format("%s%s", "http://im.example/s/friend/", contactId),
                0,
                null);
    }


}
