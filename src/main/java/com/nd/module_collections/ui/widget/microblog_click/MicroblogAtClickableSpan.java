/*
 * Turns a tapped microblog mention into navigation: on click, UrlUtils extracts an account id from
 * the stored url, and AppFactory opens the personal homepage page for that id in the given
 * context.
 */
package com.nd.module_collections.ui.widget.microblog_click;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.module_collections.ui.utils.UrlUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class MicroblogAtClickableSpan extends ClickableSpan {
    /**
     * The uid from the url is appended to this prefix with no encoding.
     */
    private static final String ME_HOMEPAGE_URL = "cmp://com.nd.social.me/me_HomePage?uid=";

    private Context mContext;
    private String mUrl;

    public MicroblogAtClickableSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        String uid = UrlUtils.getMicroblogAccount(mUrl);
        AppFactory.instance().goPage(mContext, ME_HOMEPAGE_URL + uid);
    }
    
    public String getUrl() {
        return mUrl;
    }
}
