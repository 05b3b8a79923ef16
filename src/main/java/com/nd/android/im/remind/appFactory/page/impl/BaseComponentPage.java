package com.nd.android.im.remind.appFactory.page.impl;

import android.content.Context;

import com.nd.android.im.remind.appFactory.page.IComponentPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the reminder component that gives no result back.
 */
public abstract class BaseComponentPage implements IComponentPage {

    /** the page is opened by goPage only */
    @Override
    public PageWrapper getPage(Context pContext, PageUri pPageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pPageUri, ICallBackListener iCallBackListener) {
    }
}
