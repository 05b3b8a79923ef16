/*
 * Opens the net disk component's main page through CommonHelper, either for a result sent to a
 * callback or as plain navigation, passing productCode along with the page URL.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;

public class NdCloudHelper {

    /**
     * True when the app factory holds a lazy component registered under the net disk component
     * name.
     */
    private static boolean isNdCloudComponentRegistered() {
        String cmpName = "com.nd.social.netdisk";
        return AppFactory.instance().getLazyComponentBase(cmpName) != null;
    }

    public static void requestCloud(String productCode, ICallBackListener callback) {
        String url = "cmp://com.nd.social.netdisk/netdisk_main";
        CommonHelper.goPageForResultWithBiz(url, productCode, callback);

    }

    public static void gotoNetDiskMain(String productCode, Context context) {
        String url = "cmp://com.nd.social.netdisk/netdisk_main";
        CommonHelper.goPageWithBiz(context, url, productCode);
    }


}
