/*
 * Defines one named page of the reminder component. A page is chosen by getPageName and then
 * receives the goPage, getPage or goPageForResult call.
 */
package com.nd.android.im.remind.appFactory.page;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the reminder component (cmp://com.nd.social.remindcomponent/NAME), by its name.
 */
public interface IComponentPage {
    String getPageName();

    void goPage(Context context, PageUri pPageUri);

    PageWrapper getPage(Context context, PageUri pPageUri);

    void goPageForResult(PageUri pPageUri, ICallBackListener iCallBackListener);
}
