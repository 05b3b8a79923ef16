/*
 * Clickable text span that remembers one URL. On a tap it passes that URL and the tapped view's
 * context to goPage of the page router from AppFactory.instance(). The URL is set once, either
 * from the constructor argument or as the single string read from a Parcel.
 */
package com.nd.hy.android.sdp.qa.view;

import android.os.Parcel;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class UrlSpan extends ClickableSpan {
    private final String mUrl;

    public UrlSpan(String url) {
        mUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UrlSpan(Parcel src) {
        mUrl = src.readString();
    }

    public String getURL() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        AppFactory.instance().getIApfPage().goPage(widget.getContext(), mUrl);
    }
}
