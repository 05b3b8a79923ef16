/*
 * Shows a web page inside a fragment, choosing either a certificate query address or a logistics
 * address by the html type. afterCreate sets the header and WebView, wraps the WebView in a state
 * manager, then loads the page. If a URL was already present, it loads that URL at once. Otherwise
 * it fetches an HtmlAddressVo from GetHtmlUrlStore, picks and fills in the URL, then loads it. A
 * failed fetch shows a fail view whose retry shows loading and fetches again.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.store.GetHtmlUrlStore;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Shows the certificate query page or the logistics page in a WebView.
 */
public class EleWebViewFragment extends BaseFragment {


    /**
     * When non-blank at startup, this URL is loaded directly and no fetch happens; otherwise a
     * successful fetch overwrites it.
     */
    @Restore("key_url")
    private String mUrl;
    /**
     * Selects both the header title and which HtmlAddressVo address is used; only CERTIFICATE_TYPE
     * and GOODS_TYPE pick a URL.
     */
    @Restore("key_html_type")
    private String mHtmlType;
    /**
     * Replaces the "${id}" placeholder in the goods URL.
     */
    @Restore("express_number")
    private String expressNumber;

    private WebView mWebView;
    private SimpleHeader mHeader;
    private StateViewManager mStateViewManager;
    HtmlAddressVo mHtmlAddressVo;
    boolean isNetWoriErr;

    public EleWebViewFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_fragment_webview;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        // Order matters: initView must find mWebView before the state manager wraps it, and the
        // manager must exist before initData shows loading or content.
        initView();
        initStateViewManager();
        initData();
        initListener();
    }

    private void initStateViewManager() {
        // All loading, empty, fail and content states are shown on the wrapped WebView; retry
        // shows loading again and repeats the fetch.
        mStateViewManager = StateViewManager
                .with(mWebView)
                .retry(new EleCertificateRetryImpl<EleWebViewFragment>(this) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onRetry() {
                        super.onRetry();
                        mStateViewManager.showLoading();
                        remoteData();
                    }
                }).build();
        mStateViewManager.showLoading();
    }

    private void remoteData() {

        // Fetches the address object; the first action handles a result, the second handles an
        // error.
        bindLifecycle(GetHtmlUrlStore.get().getHtmlUrlStore()).subscribe(new Action1<HtmlAddressVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(HtmlAddressVo htmlAddressVo) {
                // An empty or null result shows the empty state and stops there, so the empty
                // state stays.
                if(htmlAddressVo == null||(
                        htmlAddressVo.getCertificateUrl()==null && htmlAddressVo.getGoodsurl()==null )){
                    mStateViewManager.showEmpty();
                    return;
                }
                    mHtmlAddressVo = htmlAddressVo;
                if (mHtmlAddressVo != null) {
                    // Example: with GOODS_TYPE, a goods URL ending in "${id}" and expressNumber
                    // "123", mUrl ends in "123". With any other type, mUrl keeps its earlier
                    // value.
                    if (HtmlAddressVo.CERTIFICATE_TYPE.equals(mHtmlType)) {
                        mUrl = mHtmlAddressVo.getCertificateUrl();
                    } else if (HtmlAddressVo.GOODS_TYPE.equals(mHtmlType)) {
                        mUrl = mHtmlAddressVo.getGoodsurl();
                        mUrl = mUrl.replace("${id}",expressNumber);
                    }

                    hideLoading();
                    setView();
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Shows the error text as a message, then the fail view whose retry button leads
                // back into remoteData.
                showMessage(throwable.getMessage());
                showErr(isNetWoriErr);
            }
        });
    }

    private void initData() {
        // A non-blank restored URL skips the network fetch entirely.
        if (StringUtil.isNotBlank(mUrl)) {
            hideLoading();
            setView();
        } else {
            showLoading();
            remoteData();
        }
    }

    private void initView() {

        mHeader = findViewCall(R.id.simple_header);
        mWebView = findViewCall(R.id.webView);
        // CERTIFICATE_TYPE gets the query title; any other value, null included, gets the
        // logistics title.
        if(HtmlAddressVo.CERTIFICATE_TYPE.equals(mHtmlType)) {
            mHeader.setCenterText(getString(R.string.ele_ctf_certificate_qurey));
        }else{
            mHeader.setCenterText(getString(R.string.ele_ctf_logistics_info));
        }

    }

    private void initListener() {
        mHeader.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void hideLoading() {
        // Content is not shown while the fragment has no activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        mStateViewManager.showContent();
    }

    //展示错误页面
    protected void showErr(boolean isNetWoriErr) {
        // Shows the fail text and a retry label; pressing retry runs the onRetry set in
        // initStateViewManager.
        mStateViewManager.showLoadFail(null,
                this.getString(R.string.ele_ctf_load_fail1),
                null,
                this.getString(R.string.esv_load_fail_retry));
    }

    private void showLoading() {
        mStateViewManager.showLoading();
    }

    private void setView() {
        // A null URL leaves the WebView empty even though the content state is already showing.
        if (mUrl != null) {

            WebViewDelegate.target(mWebView)
                    .defaultSettings()
                    .setWebViewClient(new WebViewClient() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Followed links open in this same WebView rather than being handed to
                            // another app.
                            mWebView.loadUrl(url);
                            return true;// 表明此事件在此被处理，不需要再广播
                        }
                    }).go(mUrl);
        }
    }

    /**
     * Passes the fragment to ElCertificateRetryListener; the anonymous subclass above calls
     * super.onRetry before reloading.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {

        public EleCertificateRetryImpl(T target) {
            super(target);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
