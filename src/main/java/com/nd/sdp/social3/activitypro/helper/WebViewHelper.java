package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 活动详情网页显示
 */
public class WebViewHelper {

    /** Settings for showing an activity's html details: fitted to the screen's width. */
    public static void setWebViewSetting(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * The details wrapped in a page that fits the screen's width (pictures included); empty details give "".
     */
    public static String getDetailHtml(String details) {
        if (StringUtil.isCharEmpty(details)) {
            return "";
        }
        return "<html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img,video{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + details + "</body></html>";
    }
}
