/*
 * Base for pages with no screen of their own that forward navigation to an IReroute handler. Each
 * constructor call adds the service-loaded reroutes to one static list that all subclasses share.
 * goPage picks the first reroute whose page name equals the subclass's name, swaps the remind
 * namespace for the alarm one in the URL, and hands the new URI to that reroute. getPage gives
 * null and goPageForResult does nothing.
 */
package com.nd.android.im.remind.appFactory.page.impl.reroute;

import android.content.Context;
import android.util.Log;

import com.nd.android.im.remind.appFactory.page.IComponentPage;
import com.nd.android.im.remind.appFactory.page.IReroute;
import com.nd.android.im.remind.sdk.utils.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class PageProxy implements IComponentPage {
    /**
     * Grows on every subclass construction; goPage stops at the first match, so repeated entries
     * never cause a second navigation.
     */
    private static final List<IReroute> mReroutes = new ArrayList<>();
    private static final String TAG = "PageProxy";

    PageProxy() {
        List<IReroute> reroutes = ServiceLoaderUtils.getFromServiceLoader(IReroute.class);
        mReroutes.addAll(reroutes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void goPage(Context context, PageUri pPageUri) {
        for (IReroute reroute : mReroutes) {
            if (reroute.getPageName().equals(getPageName())) {
                String uri = pPageUri.getPageUrl();
                String reroutePosition = uri.replace("com.nd.social.remind", "com.nd.social.alarm");
                Log.d(TAG, "goPage: original page is:" + uri + ",reroute:" + reroutePosition);
                reroute.goPage(context, new PageUri(reroutePosition));
                // Only the first matching reroute is used; if none matches, the call does nothing
                // and logs nothing.
                break;
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pPageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pPageUri, ICallBackListener iCallBackListener) {

    }
}
