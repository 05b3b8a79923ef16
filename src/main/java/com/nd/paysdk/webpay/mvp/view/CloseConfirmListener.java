/*
 * Handles the positive button of WebDialog's close-confirmation alert by ending the payment
 * through finishPay, which reports the stored result.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 关闭确认
 */
final class CloseConfirmListener implements DialogInterface.OnClickListener {
    final WebDialog dialog;

    CloseConfirmListener(final WebDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onClick(final DialogInterface dialog1, final int which) {
        // Both arguments are ignored, because this listener is only attached to the positive
        // button.
        dialog.finishPay();
    }
}
