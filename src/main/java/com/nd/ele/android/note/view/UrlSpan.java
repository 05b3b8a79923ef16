/*
 * Clickable span holding one link. When tapped, it asks AppFactory to open that address from the
 * tapped view's context. It can also be rebuilt from a Parcel that holds just the URL string.
 */
package com.nd.ele.android.note.view;

import android.os.Parcel;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 点击时通过AppFactory打开链接的Span
 */
public class UrlSpan extends ClickableSpan {

    private final String mUrl;

    public UrlSpan(String url) {
        mUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads a single string, the URL, from the parcel.
     */
    public UrlSpan(Parcel src) {
        mUrl = src.readString();
    }

    public String getURL() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        AppFactory.instance().goPage(widget.getContext(), mUrl);
    }
}
