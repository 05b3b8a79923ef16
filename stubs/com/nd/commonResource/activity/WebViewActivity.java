/*
 * Stand-in for the maker's social common resources' web page screen (com.nd.commonResource): only its
 * check whether an address can be opened as a web page, which the microblog square's menu items use
 * before asking an item's "msg_url" for its message count.
 */
package com.nd.commonResource.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

public class WebViewActivity extends Activity {

    /** true for an http or https address */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
    }
}
