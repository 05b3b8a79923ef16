/*
 * Component entry point for the router. Its init step passes the component context to
 * AppContextUtil and marks it ready. goPage chooses by page name: "router" reads the target
 * component URI, business type, project id and secret key from URL-decoded query parameters and
 * opens RouterActivity, and "test" opens TestActivity. getPage wraps TestActivity for every URI,
 * result navigation and destroy do nothing, and events go to the base class.
 */
package com.nd.edu.router.sdk;

import android.content.Context;

import com.nd.edu.router.sdk.config.BundleKey;
import com.nd.edu.router.sdk.view.RouterActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EleRouterComponent extends ComponentBase {
    private static final String PAGE_ROUTER = "router";
    private static final String PAGE_TEST = "test";

    public EleRouterComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Supplies the context that is later read through AppContextUtil.getContext(), as
        // RouterCmpUtil does.
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null URI or any other page name opens nothing.
        if (pageUri != null) {
            if (PAGE_ROUTER.equals(pageUri.getPageName())) {
                // Missing parameters are passed on unchecked; an empty targetCmp makes
                // RouterActivity close after a successful tenant update.
                String targetCmp = pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_TARGET_CMP);
                String bizType =  pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_BIZ_TYPE);
                String projectId =  pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_PROJECT_ID);
                String secretKey =  pageUri.getParamHaveURLDecoder(BundleKey.BUNDLE_KEY_SECRET_KEY);
                pageUri.getParam().get("secretKey");
                RouterActivity.startActivity(context, targetCmp, bizType, projectId, secretKey);

            }else if(PAGE_TEST.equals(pageUri.getPageName())){
                TestActivity.start(context);
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Every page name yields a TestActivity wrapper.
        return new PageWrapper(TestActivity.class.getName(), pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {}

    @Override
    protected MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        return super.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public void onDestroy() {

    }
}
