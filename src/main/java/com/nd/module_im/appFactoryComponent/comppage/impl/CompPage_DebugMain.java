/*
 * Registers the "debugMain" page for the debug main activity. getPage wraps that activity's class
 * name together with the URI for the page framework. goPage starts the activity directly and
 * ignores the URI's parameters.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.debug.DebugMainActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Debug主页
 *
 */

public class CompPage_DebugMain extends CompPage_Base {

    @Override
    public String getPageName() {
        return "debugMain";
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(DebugMainActivity.class.getName(), pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        DebugMainActivity.start(context);
    }
}
