/*
 * Prepares a WebView: turns off password saving and, from API 16, access to other content from
 * file-scheme pages, and keeps every link navigation inside the same view. TLS certificate errors
 * go straight to proceed when WebViewUtils reports a special WebView core for the error. Otherwise
 * the user is asked in a dialog when the context is an activity, and the load is cancelled when it
 * is not.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.webview.global.defaultImp.DefSslError;

public class WebViewHelper2 {
	
	/**
	 * 为webView颁发许可
	 * @param handler handler
     */
	private static void proceedSslError(SslErrorHandler handler){
		if (handler != null) {
			handler.proceed();
		}
	}
	
	/**
	 * 处理错误证书
	 * @param loadWebView webView
     */
	public static void configure(final WebView loadWebView) {
		// 不保留密码
		loadWebView.getSettings().setSavePassword(false);
		// Both setters exist only from API 16 (JELLY_BEAN), hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			loadWebView.getSettings().setAllowFileAccessFromFileURLs(false);
			loadWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
        loadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL, whatever its scheme, is loaded into this same WebView; returning true
                // stops the framework from handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Context context = view.getContext();

                // DefSslError wraps the platform SslError in the form WebViewUtils accepts.
                if (WebViewUtils.isSpecialWebViewCore(context, new DefSslError(error))) {
                    proceedSslError(handler);
                } else {
                    // 如果非特殊，则需要弹出警告对话框，让用户选择是否继续加载该页面
                    if (context instanceof Activity) {
                        // No dialog is shown for a finishing activity, and this path returns
                        // without calling the handler.
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.store_webview_security_warning);
                        builder.setMessage(R.string.store_webview_warning_content);

                        builder.setPositiveButton(R.string.store_webview_continue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                        builder.setNegativeButton(R.string.store_webview_return, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        // Back presses and outside touches cannot dismiss the dialog, so only one
                        // of the two buttons answers the handler.
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();
                    } else {
                        // 无法询问用户时不信任该证书
                        if (handler != null) {
                            // With no activity to show a prompt from, the page load is cancelled.
                            handler.cancel();
                        }
                    }
                }
            }
        });
	}
}
