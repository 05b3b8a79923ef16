/*
 * Clickable text span holding one URL. On click it asks the app-factory page service to open that
 * URL, using the clicked view's context. The Parcel constructor reads only that single string.
 */
package com.nd.sdp.android.ele.study.plan.player.utils;

import android.os.Parcel;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

public class UrlSpan extends ClickableSpan {

    private final String mUrl;

    public UrlSpan(String url) {
        mUrl = url;
    }

    public UrlSpan(Parcel src) {
        mUrl = src.readString();
    }

    public String getURL() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        // 调用外框架跳转页面接口
        AppFactory.instance().getIApfPage().goPage(widget.getContext(),mUrl);
    }


}
