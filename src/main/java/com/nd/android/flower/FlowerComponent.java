/*
 * Is the flower module's component for the app factory. Only goPageForResult does anything: for
 * the page named "sendFlower" it hands the page uri, the caller's activity and its request code to
 * ActivityStartUtils, while getPage returns null and the other hooks are empty.
 */
package com.nd.android.flower;

import android.content.Context;

import com.nd.android.flower.utils.ActivityStartUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The flower component (com.nd.social.flower): its send-flower page (sendFlower?uid=&nickname=&flowercount=...),
 * opened for a result through ActivityStartUtils; the page answers the flowers sent as "flowercount".
 */
public class FlowerComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Any other page name is ignored, so the caller's listener gets no result for it.
        if ("sendFlower".equals(pageUri.getPageName())) {
            ActivityStartUtils.startFlowerSendActivityForResult(callBackListener.getActivityContext(), pageUri,
                    callBackListener.getRequestCode());
        }
    }
}
