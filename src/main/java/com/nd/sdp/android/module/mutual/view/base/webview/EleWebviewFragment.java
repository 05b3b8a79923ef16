/*
 * Shows a web page inside a fragment, with a title header and a progress bar. afterCreate runs
 * initData and then setView. initData reads load_url and title from the hosting activity's intent
 * and puts the current user's MAC key and access token into the ${mac_key} and ${token}
 * placeholders. setView then sets up the WebView and loads the result, relying on the header,
 * WebView and progress bar bound in initView.
 */
package com.nd.sdp.android.module.mutual.view.base.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.module.mutual.util.AnalysisUtils;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.SimpleHeader;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;

public class EleWebviewFragment extends BaseStudyFragment {
    protected SimpleHeader mSimpleHeader;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;

    protected String mLoadUrl;
    protected String mUrl;
    protected String mTitle;
    protected Map<String, String> mParamMap;
    protected String mParameterUri;
    protected String mMyMacKey;
    protected String mMytoken;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_webview;
    }

    @Override
    protected void initView() {
        mSimpleHeader = getViewById(R.id.simple_header);
        mWebView = getViewById(R.id.webView);
        mProgressBar = getViewById(R.id.progressBar);

        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        setView();
    }

    protected void initData() {
        mLoadUrl = getActivity().getIntent().getStringExtra("load_url");
        mTitle = getActivity().getIntent().getStringExtra("title");

        // 获取mac_key和token
        String macKey = "";
        String token = "";

        // If any exception occurs, such as when there is no current user, it is logged and both
        // values stay empty, so each placeholder is replaced by an empty string.
        try {
            macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
            token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        // mLoadUrl keeps the raw intent value; only mUrl gets the substituted credentials.
        mUrl = mLoadUrl;
        // 对url中mac_key和token的处理
        if (!AnalysisUtils.isBlank(mUrl)) {
            mUrl = mUrl.replace("${mac_key}", macKey);
            mUrl = mUrl.replace("${token}", token);
        }
    }

    protected void setView() {
        mSimpleHeader.setCenterText(mTitle);

        Ln.d("setView:mUrl:" + mLoadUrl);

        // With a blank URL the WebView is never set up or loaded, and only the title shows.
        if (!AnalysisUtils.isBlank(mUrl)) {
            WebViewDelegate.target(mWebView)
                    .defaultSettings()
                    .setWebViewClient(
                            new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    // Each link the page follows is loaded again in this same
                                    // WebView; returning true stops the default handling.
                                    mWebView.loadUrl(url);
                                    return true;
                                }
                            })
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // At 100 the bar is hidden. Any lower value shows it again if it was
                            // hidden, so a later navigation brings it back, and then moves it to
                            // the new progress.
                            if (newProgress == 100) {
                                mProgressBar.setVisibility(View.INVISIBLE);
                            } else {
                                if (View.INVISIBLE == mProgressBar.getVisibility()) {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                }
                                mProgressBar.setProgress(newProgress);
                            }

                            super.onProgressChanged(view, newProgress);
                        }
                    })
                    .go(mUrl);
        }
    }
}
