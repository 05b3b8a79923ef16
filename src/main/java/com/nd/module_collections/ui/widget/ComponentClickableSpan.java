/*
 * A clickable text span that, when tapped, asks AppFactory to open the page for the URL given at
 * construction, using the context also given there.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 站内链接点击处理
 */

public class ComponentClickableSpan extends ClickableSpan {

    private Context mContext;
    private String mUrl;

    public ComponentClickableSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        AppFactory.instance().goPage(mContext, mUrl);
    }
}
