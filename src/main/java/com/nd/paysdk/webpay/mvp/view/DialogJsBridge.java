/*
 * Object exposed to page JavaScript under the name ndpaysdk, so the payment page can end the
 * payment by calling closeDialog.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.webkit.JavascriptInterface;

import com.nd.paysdk.utils.ThreadUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * js桥
 */
final class DialogJsBridge {
    final WebDialog dialog;

    DialogJsBridge(final WebDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 关闭对话框
     */
    @JavascriptInterface
    public final void closeDialog() {
        // JavaScript interface calls arrive on a WebView background thread, so the dialog teardown
        // is posted to the UI thread.
        ThreadUtils.runOnUiThread(new CloseDialogTask(this));
    }
}
