/*
 * Component entry point for the app-factory framework. Every lifecycle and navigation callback is
 * empty and getPage always returns null, so the component offers no pages. @Keep stops shrinking
 * tools from removing or renaming the class.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

@Keep
public class SearchWidgetComponent extends ComponentBase {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
