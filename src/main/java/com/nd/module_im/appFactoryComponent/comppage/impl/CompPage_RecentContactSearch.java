/*
 * Handles the "RecentContactSearch" page. After the base class handling runs, it records a
 * navigation event for the search entry and opens the shared search screen under the
 * recent-contact portal key. The URI's parameters are ignored.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 跳转到搜索页面
 */
public class CompPage_RecentContactSearch extends CompPage_Base {

    private static final String PAGE_RecentContactSearch = "RecentContactSearch";

    @Override
    public String getPageName() {
        return PAGE_RecentContactSearch;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        super.goPage(context, pageUri);
        // The event is recorded before the search screen opens, so each navigation is counted once
        // per call.
        EventAspect.triggerEvent("IM_home_nav", "搜索");
        SearchManager.INSTANCE.startSearchActivity(context, "im_recent_contact_portal");
    }
}
