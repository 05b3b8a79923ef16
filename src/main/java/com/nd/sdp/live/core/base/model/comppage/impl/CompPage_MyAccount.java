/*
 * Opens LiveMyAccountActivity with no parameters. getRbacCode stays at the base class's null, so
 * goPage opens it without a right check.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.list.LiveMyAccountActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The user's live gift account (balance, gifts bought, gifts received):
 * {@code cmp://com.nd.sdp.component.videolive/my_account} (the user center's reward row).
 */
public final class CompPage_MyAccount extends CompPage_Base {

    private static final String PAGE_INDEX = "my_account";

    /**
     * Needs nothing from param, which may be null.
     */
    @Override
    protected void executeGoPage(Context context, PageUri param) {
        LiveMyAccountActivity.startThisActivity(context);
    }

    @Override
    public String getPageName() {
        return PAGE_INDEX;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        return new PageWrapper(LiveMyAccountActivity.class.getName());
    }

    /**
     * Empty: the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {
    }
}
