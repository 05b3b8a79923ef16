/*
 * Acts as the app-factory component entry point for the content library player. onInit sets up
 * shared e-learning configuration, then hands the component id to the helper. goPage dispatches on
 * the page name: "test" opens TestActivity, "contentDetail" opens the content player, and any
 * other name does nothing. getPage wraps only the "test" page. goPageForResult and onDestroy have
 * no body.
 */
package com.nd.hy.android.content.lib.player;

import android.content.Context;

import com.nd.hy.android.content.lib.player.view.ContentPlayerActivity;
import com.nd.hy.android.content.lib.player.view.test.TestActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ContentLibPlayerComponent extends ComponentBase {

    @Override
    public void onInit() {
        // Shared configuration is initialized before the helper stores the component id and builds
        // the dependency graph.
        ElearningConfigs.init();
        ContentLibPlayerComponentHelper.onInit(getContext(), getId());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        switch (pageUri.getPageName()) {
            case "test":
                TestActivity.start(context);
                break;
            case "contentDetail":
                // Both parameters are URL-decoded, and container_id is passed on as the content
                // library id.
                String resourceId=pageUri.getParamHaveURLDecoder("resource_id");
               String contentLibId=pageUri.getParamHaveURLDecoder("container_id");

                ContentPlayerActivity.startActivity(context,resourceId,contentLibId);
                break;

            default:
                break;
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Stays null for every name but "test", so "contentDetail" can only be opened through
        // goPage.
        PageWrapper pageWrapper = null;
        switch (pageUri.getPageName()) {
            case "test":
                pageWrapper = new PageWrapper(TestActivity.class.getName(), pageUri);
                break;
            default:
                break;
        }
        return pageWrapper;
    }
}
