/*
 * A WebView subclass whose three-argument constructor passes the new view to
 * WebViewHelper2.configure. The one- and two-argument constructors call only the WebView
 * constructors.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.android.store.util.WebViewHelper2;
import com.nd.sdp.imapp.fix.Hack;

public class ScrollableWebView extends WebView {

    public ScrollableWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WebViewHelper2.configure(this);
    }
}
