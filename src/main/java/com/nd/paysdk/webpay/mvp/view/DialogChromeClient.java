/*
 * Chrome client for WebDialog's WebView: it hides the loading spinner once a page reports full
 * progress, and it ends the payment when the page closes its window.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义 WebChromeClient
 */
final class DialogChromeClient extends WebChromeClient {

    final WebDialog dialog;

    DialogChromeClient(final WebDialog dialog) {
        super();
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onProgressChanged(final WebView webView, final int newProgress) {
        // Progress runs from 0 to 100, and only the final value hides the spinner.
        // DialogWebViewClient.onPageStarted shows the spinner again for each new load.
        if (newProgress == 100) {
            dialog.hideLoading();
        }
    }

    @Override
    public final void onCloseWindow(final WebView window) {
        super.onCloseWindow(window);
        dialog.finishPay();
    }

}
