/*
 * Payment dialog that hosts a WebView for a web payment page and reports the outcome to InnerPay
 * when it closes. loadUrl may be called before or after onCreate: the URL is kept and loaded as
 * soon as the WebView exists. The WebView clients and the JavaScript bridge call back into
 * showLoading, hideLoading, showNetworkError and finishPay. The presenter records the outcome
 * through showResult. The fields payState, resultCode and resultMessage start out describing a
 * cancellation, and finishPay reports whatever they hold when it runs.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.core.r.SdkRId;
import com.nd.paysdk.core.r.SdkRLayout;
import com.nd.paysdk.core.r.SdkRString;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.webpay.mvp.contract.WebPayView;
import com.nd.paysdk.webpay.mvp.presenter.WebPayPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * web对话框
 */
public class WebDialog extends BaseDialog implements View.OnClickListener, WebPayView {

    private static final String TAG = WebDialog.class.getSimpleName();

    private View closeButton;
    private TextView titleView;
    private WebView webView;
    private ProgressBar loadingView;

    private View errorLayout;
    private TextView errorText;
    private View reloadButton;

    private String url;
    /**
     * Starts as Cancel. Together with resultCode 0 and the cancel message set in the constructor,
     * closing before showResult reports a cancellation.
     */
    private PayState payState = PayState.Cancel;
    private int resultCode;
    private String resultMessage;

    /**
     * Package-visible so that DialogWebViewClient can call openAlipay and handleReturnUrl on it.
     */
    WebPayPresenter presenter = new WebPayPresenter(this);

    /**
     * default constructor
     *
     * @param ctx context
     */
    public WebDialog(final Context ctx) {
        super(ctx);
        resultMessage = ctx.getString(SdkRString.nd_pay_result_cancel);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载URL
     *
     * @param url url
     */
    public final void loadUrl(final String url) {
        // The presenter always receives the URL. The WebView loads it here only if onCreate has
        // already run; otherwise onCreate loads the stored url.
        presenter.saveUrlParams(url);
        this.url = url;
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkRLayout.nd_pay_web_dialog);

        Window window = getWindow();
        if (null != window) {
            // The window resizes when the soft keyboard appears, and the keyboard starts hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_HIDDEN);
        }

        closeButton = findViewById(SdkRId.nd_pay_dialog_close);
        titleView = (TextView) findViewById(SdkRId.nd_pay_dialog_title);
        webView = (WebView) findViewById(SdkRId.nd_pay_webview);
        loadingView = (ProgressBar) findViewById(SdkRId.nd_pay_dialog_loading);
        errorLayout = findViewById(SdkRId.nd_pay_layout_webview_error);
        errorText = (TextView) findViewById(SdkRId.nd_pay_tv_webview_error);
        reloadButton = findViewById(SdkRId.nd_pay_btn_webview_reload);

        WebSettings ws = webView.getSettings();
        // JavaScript must be enabled for the ndpaysdk bridge registered below to be callable.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Since API 21, WebView rejects third-party cookies by default, so they are allowed
            // here for this WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Pages reach the bridge as window.ndpaysdk, for example window.ndpaysdk.closeDialog().
        webView.addJavascriptInterface(new DialogJsBridge(this), "ndpaysdk");
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new DialogWebViewClient(this));
        webView.setWebChromeClient(new DialogChromeClient(this));

        closeButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        // The title shows the raw URL. An empty url means loadUrl will do the first load later.
        if (!TextUtils.isEmpty(url)) {
            titleView.setText(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == SdkRId.nd_pay_dialog_close) {
            // After a success, closing finishes at once. In any other state the user must confirm
            // in an alert. Its OK button runs finishPay through CloseConfirmListener; its Cancel
            // button only closes the alert.
            if (payState == PayState.Success) {
                finishPay();
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage(SdkRString.nd_pay_cancel_pay_tips)
                        .setPositiveButton(SdkRString.nd_pay_ok, new CloseConfirmListener(this))
                        .setNegativeButton(SdkRString.nd_pay_cancel, null)
                        .show();
            }
        } else if (v.getId() == SdkRId.nd_pay_btn_webview_reload) {
            // The error panel is hidden before the reload, and a new failure shows it again
            // through showNetworkError.
            errorLayout.setVisibility(View.GONE);
            webView.reload();
        }
    }

    /**
     * 展示网络错误
     *
     * @param errorCode        错误码
     * @param errorDescription 错误描述
     */
    public final void showNetworkError(final int errorCode, final String errorDescription) {
        errorLayout.setVisibility(View.VISIBLE);
        // With no network, the fixed disabled message is shown. Otherwise the code and description
        // are joined, so code 7 with "timeout" shows 7#timeout.
        if (!WebPayPresenter.isNetworkAvailable(getContext())) {
            errorText.setText(SdkRString.nd_pay_network_disabled);
        } else {
            errorText.setText(errorCode + "#" + errorDescription);
        }
    }

    /**
     * 完成支付
     */
    public final void finishPay() {
        // webView is null if onCreate never ran. After destroy, the WebView must not be used
        // again.
        if (null != webView) {
            webView.stopLoading();
            webView.destroy();
        }

        this.dismiss();

        // InnerPay receives the last values set by showResult, or the cancel defaults if
        // showResult never ran.
        InnerPay.onComplete(payState, resultCode, resultMessage);
    }

    /**
     * 显示加载状态
     */
    public final void showLoading() {
        // Works only after onCreate has set loadingView.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载状态
     */
    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showResult(final PayState payState, final int resultCode, final String resultMessage) {
        // Only stores the outcome; it is reported when finishPay runs.
        this.payState = payState;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

}
