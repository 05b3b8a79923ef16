/*
 * Component page registered under the name "typeList" that leads to the alarm business list
 * screen. goPage starts AlarmBusinessListActivity directly, while getPage only describes it by
 * fully qualified class name with no extra data.
 */
package com.nd.android.im.remind.appFactory.page.impl;

import android.content.Context;

import com.nd.android.im.remind.ui.view.AlarmBusinessListActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 工作提醒列表
 */
public class ComponentPageRemindList extends BaseComponentPage {

    private static final String PAGE_BIZ_LIST = "typeList";

    @Override
    public String getPageName() {
        return PAGE_BIZ_LIST;
    }

    @Override
    public void goPage(Context pContext, PageUri pPageUri) {
        AlarmBusinessListActivity.start(pContext);
    }

    @Override
    public PageWrapper getPage(Context pContext, PageUri pPageUri) {
        // The class name is a plain string, so moving or renaming the activity needs this literal
        // updated by hand.
        return new PageWrapper("com.nd.android.im.remind.ui.view.AlarmBusinessListActivity", null);
    }

}
