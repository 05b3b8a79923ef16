package com.nd.android.im.remind.appFactory.page;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * A page of another component that a remind request page is sent on to (service-loaded).
 */
public interface IReroute {
    String getPageName();

    void goPage(Context context, PageUri pPageUri);
}
