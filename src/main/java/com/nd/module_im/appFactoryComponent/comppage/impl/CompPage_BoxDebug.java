/*
 * Registers the box debug screen as an app factory page named "boxDebug". getPage wraps the debug
 * activity's class name together with the incoming uri. goPage ignores the uri and starts that
 * activity directly, passing an empty string.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.debug.BoxViewDebugActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_BoxDebug extends CompPage_Base {
    public CompPage_BoxDebug() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "boxDebug";
    }

    @Override
    public PageWrapper getPage(Context activityContext,PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.im.activity.debug.BoxViewDebugActivity", pageUri);
    }

    @Override
    public void goPage(Context activityContext,PageUri pageUri) {
        BoxViewDebugActivity.start(activityContext, "");
    }
}
