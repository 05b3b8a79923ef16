/*
 * Opens the groups list screen, GroupsActivityStyle2, without reading any parameters from the page
 * URI.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CompPage_Groups extends CompPage_Base {
    private static final String PAGE_SETTING = "groups";

    public CompPage_Groups() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_SETTING;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = new Intent(context, GroupsActivityStyle2.class);

        // The application context has no task of its own to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added only in that case. An Activity context starts the screen in its current task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
