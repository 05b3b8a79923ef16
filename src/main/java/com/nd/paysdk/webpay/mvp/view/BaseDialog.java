/*
 * Base dialog for the SDK's pay screens: it applies the SDK's default dialog style and turns off
 * cancelling, so the Back key cannot dismiss it.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.app.Dialog;
import android.content.Context;

import com.nd.paysdk.core.r.SdkRStyleable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础对话框
 */
public class BaseDialog extends Dialog {

    /**
     * default constructor
     *
     * @param context context
     */
    public BaseDialog(final Context context) {
        super(context, SdkRStyleable.nd_pay_dialog_default);
        // Because the dialog cannot be cancelled, each subclass has to offer its own way to close.
        setCancelable(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
