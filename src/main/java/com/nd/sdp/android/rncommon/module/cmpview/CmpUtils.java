/*
 * Turns a page address into a page object through the app factory's page service. It returns null
 * when the address or the service is missing.
 */
package com.nd.sdp.android.rncommon.module.cmpview;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 按组件页面地址（cmp://...）取得页面
 */
class CmpUtils {

    /**
     * @return 页面的 Fragment；地址为空或组件不提供该页面时为 null
     */
    static Object getPage(Context context, String cmp) {
        // The service is checked for null first, so getFragment is never called on a missing
        // service.
        if (TextUtils.isEmpty(cmp) || AppFactory.instance().getIApfPage() == null) {
            return null;
        }
        return AppFactory.instance().getIApfPage().getFragment(context, new PageUri(cmp));
    }
}
