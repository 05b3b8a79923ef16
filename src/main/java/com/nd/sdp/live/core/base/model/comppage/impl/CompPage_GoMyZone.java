/*
 * Page entry named live_push_my_broadcast that opens MyLiveZoneActivity, the user's own live zone
 * screen. It ignores any URI parameters and reports close_my_live_entrance as its role-based
 * access code.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.impl.mmyzone.ui.MyLiveZoneActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 跳转个人直播间
 */
public final class CompPage_GoMyZone extends CompPage_Base {


    final private String PAGE_NAME = "live_push_my_broadcast";
    final private String PAGE_ID = "cmp://com.nd.sdp.component.videolive/live_push_my_broadcast";

    public CompPage_GoMyZone() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void executeGoPage(Context context, PageUri param) {
        // Launches without reading param, so query parameters on the page URI have no effect on
        // this page.
        MyLiveZoneActivity.startThisActivity(context);

    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        // Wraps this class's own fully qualified name, not an activity class name as the replay
        // and list pages do.
        return new PageWrapper(getClass().getName());
    }

    @Override
    public String getRbacCode() {


        // Fixed access code for this entry; it does not depend on the context or on any
        // parameters.
        return "close_my_live_entrance";
    }

    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {

    }
}
