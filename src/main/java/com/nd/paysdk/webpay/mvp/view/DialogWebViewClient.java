/*
 * Navigation callbacks for WebDialog's WebView. A link load goes to the presenter's openAlipay,
 * which decides whether the WebView skips it. Each page start passes through handleReturnUrl and
 * may be replaced by another URL. Load errors and SSL errors show the dialog's error panel.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.paysdk.core.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义 WebViewClient
 */
final class DialogWebViewClient extends WebViewClient {

    final WebDialog dialog;

    DialogWebViewClient(final WebDialog dialog) {
        super();
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        Logger.d("shouldOverrideUrlLoading:" + url);
        // Returning true stops the WebView from loading the URL itself.
        return dialog.presenter.openAlipay(url);
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final
    String failingUrl) {
        dialog.showNetworkError(errorCode, description);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Cancelling the handler aborts the load rather than proceeding. The error panel then
        // shows the primary error code plus the certificate and URL text.
        handler.cancel();
        dialog.showNetworkError(error.getPrimaryError(),
                "sll error:\ncertificate:" + error.getCertificate() + " on URL: " + error.getUrl());
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        Logger.d("onPageStarted:" + url);
        String redirectUrl = dialog.presenter.handleReturnUrl(url);
        // handleReturnUrl must not return null, or equals throws. If it returns the same URL, the
        // load goes on. If not, the load is stopped and the returned URL is loaded, which calls
        // onPageStarted again. The spinner is shown in both cases.
        if (redirectUrl.equals(url)) {
            super.onPageStarted(view, url, favicon);
        } else {
            view.stopLoading();
            view.loadUrl(redirectUrl);
        }
        dialog.showLoading();
    }

    @Override
    public final void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        Logger.d("dontResend:" + dontResend.obj);
        Logger.d("resend:" + resend.obj);
        // Sending dontResend declines to post form data again when a POST page is reloaded.
        dontResend.sendToTarget();
    }

}
