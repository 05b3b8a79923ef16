/*
 * Ties the page name to one chat activity. goPage starts that activity at once. getPage does not
 * start anything: it returns a PageWrapper that carries only the activity's class name. Neither
 * method reads the page URI.
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.torsavio.chatroom.impl.im.activity.SmartLiveChatTempActivity;

/**
 * The push component's test page {@code live_push_test}: the live chat's test page.
 */
public final class CompPage_Test extends CompPage_Base {

    private static final String PAGE_NAME = "live_push_test";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = new Intent(context, SmartLiveChatTempActivity.class);
        // A context that is not an activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here. From an activity context the page opens in that activity's
        // own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Unlike goPage, this starts nothing.
        return new PageWrapper(SmartLiveChatTempActivity.class.getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
