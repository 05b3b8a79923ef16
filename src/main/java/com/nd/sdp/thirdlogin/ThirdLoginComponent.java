/*
 * Registers a component with the app factory that offers no pages of its own. Its lifecycle and
 * navigation callbacks do nothing, and getPage only wraps the page URI it is given.
 */
package com.nd.sdp.thirdlogin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ThirdLoginComponent extends ComponentBase {
    private static final String TAG = "ThirdLoginComponent";

    public ThirdLoginComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
        //在组件注销时回调此方法
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    /**
     * Returns a wrapper with a null first argument around the incoming URI, or null when no URI is
     * passed, so callers never receive real page content from here.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return pageUri != null ? new PageWrapper(null, pageUri) : null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }
}
