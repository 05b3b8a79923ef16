/*
 * Opens MyApplyActivity with no parameters. getRbacCode stays at the base class's null, so goPage
 * opens it without a right check.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.mapply.ui.MyApplyActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The user's live applications: {@code cmp://com.nd.sdp.component.videolive/live_push_broadcast_apply}
 * (where the push component's page of the same name leads).
 */
public final class CompPage_GoMyApply extends CompPage_Base {

    private static final String PAGE_INDEX = "live_push_broadcast_apply";

    /**
     * Ignores param entirely, so a null uri still opens the page.
     */
    @Override
    protected void executeGoPage(Context context, PageUri param) {
        MyApplyActivity.startThisActivity(context);
    }

    @Override
    public String getPageName() {
        return PAGE_INDEX;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        return new PageWrapper(MyApplyActivity.class.getName());
    }

    /**
     * Empty: the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {
    }
}
