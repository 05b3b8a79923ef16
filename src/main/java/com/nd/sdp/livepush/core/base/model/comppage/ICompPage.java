package com.nd.sdp.livepush.core.base.model.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the live push component, found by its name.
 */
public interface ICompPage {

    String getPageName();

    void goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);
}
