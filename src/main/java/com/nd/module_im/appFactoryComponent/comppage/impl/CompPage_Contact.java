/*
 * Handles the page named "contact": goPage calls ContactActivity.start, and getPage returns a
 * PageWrapper naming that activity's class. getNormalNavSort reads the tab order from this page's
 * configuration.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 通讯录 页面 (cmp://com.nd.social.im/contact) and the order of its tabs.
 */
public class CompPage_Contact extends CompPage_Base {
    /**
     * Full page uri used as the config lookup key, whereas the factory registers the short name
     * below.
     */
    public static final String PAGE_CONTACT_ID = "cmp://com.nd.social.im/contact";
    private static final String PAGE_CONTACT = "contact";

    @Override
    public String getPageName() {
        return PAGE_CONTACT;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ContactActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(ContactActivity.class.getName());
    }

    /** The contact tabs in configured order, e.g. "friend,group,org"; null when not configured. */
    public static String getNormalNavSort() {
        // Items whose "im_address_nav_item" value is empty are left out of the joined string.
        return IMComConfig.getGroupProperty(PAGE_CONTACT_ID, "im_address_nav_sort", "im_address_nav_item");
    }
}
