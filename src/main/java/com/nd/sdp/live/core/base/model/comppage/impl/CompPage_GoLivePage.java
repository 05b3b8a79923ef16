/*
 * Opens SmartLivePlayActivity for the broadcast id in the bid parameter, behind the
 * close_watch_live right. Because getRbacCode returns that code, CompPage_Base.goPage runs the
 * right check first and opens the page only when the check emits TRUE. getFullCmp builds the
 * matching uri for a given id.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A live broadcast's page, by its id: {@code cmp://com.nd.sdp.component.videolive/live_detail?bid=..}.
 */
public final class CompPage_GoLivePage extends CompPage_Base {

    private static final String PAGE_PARAM_BID = "bid";
    private static final String PAGE_INDEX = "live_detail";
    private static final String PAGE_ID = "cmp://com.nd.sdp.component.videolive/" + PAGE_INDEX;

    @Override
    protected void executeGoPage(Context context, PageUri param) {
        if (param == null || param.getParam() == null) {
            return;
        }
        // A missing, null or empty bid stops here. A non-string value is passed on by its
        // toString.
        Object bid = param.getParam().get(PAGE_PARAM_BID);
        if (bid == null || TextUtils.isEmpty(bid.toString())) {
            return;
        }
        SmartLivePlayActivity.startLivePlay(context, bid.toString());
    }

    @Override
    public String getPageName() {
        return PAGE_INDEX;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        // Names the activity by a string literal rather than a class reference, so this must match
        // the activity's package and class name.
        return new PageWrapper("com.nd.sdp.live.impl.play.SmartLivePlayActivity");
    }

    @Override
    public String getRbacCode() {
        // Because this is non-null, every goPage call waits on the right check. A FALSE result
        // only logs a warning.
        return "close_watch_live";
    }

    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {
    }

    public static String getFullCmp(String bid) {
        return PAGE_ID + "?" + PAGE_PARAM_BID + "=" + bid;
    }
}
