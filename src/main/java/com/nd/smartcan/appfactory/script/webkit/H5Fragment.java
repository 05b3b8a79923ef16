/*
 * Shows one H5 page inside a WebContainerDelegate. onCreateView builds the WebView, injects the
 * JsBridgeManager modules, sets PageClient as the web client, resolves the wantLoadURL argument
 * and loads it, adding custom headers when there are any. Lifecycle callbacks pass resume and
 * pause on to the WebView and release the delegate with the view. After that, getWebView and
 * goBack see null. The title comes from the webview_title argument, or else from the page title
 * that PageClient receives.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.HttpBundleProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.LocalProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.OnLineProtocol;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * 显示一个 H5 页面：地址取自启动 Intent 的 wantLoadURL（local://、online://、http://bundle 等协议先解析），
 * 页面可使用 JsBridgeManager 中注册的 JS 模块
 */
public class H5Fragment extends Fragment implements IH5SubPage {

    private static final String TAG = "H5Fragment";
    private static final String KEY_URL = "wantLoadURL";

    /**
     * Created in onCreateView and cleared in onDestroyView, so it is null outside the view's
     * lifetime.
     */
    private WebContainerDelegate mDelegate;
    /**
     * Title given through the arguments; while it is set, page titles reported by the WebView do
     * not replace it.
     */
    private String mTitle;

    public static H5Fragment newInstance(Intent intent) {
        H5Fragment fragment = new H5Fragment();
        // A null Intent, or one without extras, gives an empty Bundle, so the later URL lookup
        // finds no address and nothing is loaded.
        fragment.setArguments(intent == null || intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras()));
        return fragment;
    }

    /**
     * 页面协议地址转成 WebView 可加载的地址；无法解析时为 null
     */
    public static String resolveUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Protocols are tried in the order local, online, http bundle. An address that matches
            // none is returned unchanged, and a null from a protocol's getUri is passed on.
            if (LocalProtocol.match(url)) {
                return new LocalProtocol(activity, new URI(url)).getUri();
            } else if (OnLineProtocol.match(url)) {
                return new OnLineProtocol(new URI(url)).getUri();
            } else if (HttpBundleProtocol.match(url)) {
                return new HttpBundleProtocol(activity, new URI(url)).getUri();
            }
        } catch (URISyntaxException e) {
            Logger.w(TAG, "bad url " + url);
            return null;
        }
        return url;
    }

    @Override
    public boolean initTheme() {
        return getArguments() != null && getArguments().getBoolean("_maf_bg_transparent", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDelegate = new WebContainerDelegate(getActivity(), WebViewConst.isUseX5);
        IWebView webView = mDelegate.getWebView();
        // Modules are injected and the client is set before loadUrl below, so the first page
        // already runs with both.
        JsBridgeManager.getInstance().injectTo(webView.getJsBridge());
        webView.setWebClient(new PageClient());
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mTitle = args.getString("webview_title");
        if (mTitle != null) {
            getActivity().setTitle(mTitle);
        }
        String url = resolveUrl(getActivity(), args.getString(KEY_URL));
        // An address that cannot be resolved only logs a warning; the container view is still
        // returned without a page.
        if (url == null) {
            Logger.w(TAG, "can not resolve url " + args.getString(KEY_URL));
        } else {
            // Headers are parsed from the _maf_android_http_headers argument by
            // WebViewActivityHelper; the loadUrl overload with headers is used only when at least
            // one header is present.
            Map<String, String> headers = WebViewActivityHelper.getCustomHeaders(args.getString("_maf_android_http_headers"));
            if (headers == null || headers.isEmpty()) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, headers);
            }
        }
        return mDelegate.getWebContainer().getView();
    }

    public IWebView getWebView() {
        return mDelegate == null ? null : mDelegate.getWebView();
    }

    /**
     * @return 页面可以后退并已后退时为 true
     */
    public boolean goBack() {
        IWebView webView = getWebView();
        // Returns false when the view is gone or the history is empty, which lets
        // AbsContainerActivity fall back to default back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

    @Override
    public void onPause() {
        if (getWebView() != null) {
            getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mDelegate != null) {
            // Releases the WebView through the delegate and drops the reference, so later
            // getWebView and goBack calls see null.
            mDelegate.onActivityDestory();
            mDelegate = null;
        }
        super.onDestroyView();
    }

    /**
     * Web client whose only effects are logging load failures, adopting page titles and cancelling
     * on SSL errors; the remaining callbacks do nothing.
     */
    private class PageClient implements IWebView.IWebClient {

        @Override
        public void onLoadStared(String url) {
        }

        @Override
        public void isDoLoading(int newProgress) {
        }

        @Override
        public boolean onLoadSuccess() {
            return false;
        }

        @Override
        public void onLoadFail(String description, int errorCode) {
            Logger.w(TAG, "load fail " + errorCode + " " + description);
        }

        @Override
        public void onReceivedTitle(String title) {
            // A page title is applied only when no title argument was given, the fragment is still
            // attached and the title is not empty.
            if (mTitle == null && getActivity() != null && !TextUtils.isEmpty(title)) {
                getActivity().setTitle(title);
            }
        }

        @Override
        public void onReceivedFavicon(Bitmap icon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            return false;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
        }

        @Override
        public void onLoadResource(String url) {
        }

        @Override
        public void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error) {
            // Every SSL error is answered with the handler's cancel; proceed is not called here.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(String url, boolean isReload) {
        }

        @Override
        public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
            return null;
        }

        @Override
        public boolean onConsoleMessage(CommonConsoleMessage commonConsoleMessage) {
            return false;
        }
    }
}
