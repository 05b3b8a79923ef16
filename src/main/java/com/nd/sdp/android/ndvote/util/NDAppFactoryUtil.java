/*
 * Resolves business context ids and business types from page parameters or script maps through
 * BizContextManager, and tells whether a view's or activity's Activity is still usable. The
 * PageUri lookup and createBizContext both register a new context holding the "sdp-biz-type"
 * value, flagged to be sent as an HTTP header. getBizType reads that value back by id.
 */
package com.nd.sdp.android.ndvote.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.Map;

public class NDAppFactoryUtil {
    private static final String TAG = "NDAppFactory";

    /**
     * Returns the "bizContextId" parameter when it is non-empty. Otherwise, if "sdp-biz-type" has
     * a value, it creates a new context on every call and returns that context's id. Returns null
     * when the parameter map is null or neither key has a value.
     */
    public static String getBizContextId(PageUri pageUri) {
        String bizContextId = null;
        Map<String, String> param = pageUri.getParam();
        if (param != null) {
            bizContextId = param.get("bizContextId");
            if (StringUtils.isEmpty(bizContextId)) {
                String sdpBizType = param.get("sdp-biz-type");
                if (!StringUtils.isEmpty(sdpBizType)) {
                    IBizContext context = BizContextManager.getInstance().createBizContext();
                    context.putValue("sdp-biz-type", sdpBizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
                    bizContextId = context.getId();
                }
            }
        }

        return bizContextId;
    }

    public static String getBizContextId(MapScriptable param) {
        String bizContextId = null;
        if (param != null) {
            // The script map is read as is; a missing key gives null and no context is created
            // here.
            bizContextId = (String) param.get("bizContextId");
        }

        return bizContextId;
    }

    public static String getBizType(String bizContextId) {
        String bizType = null;
        // The result is null when no context is registered under the id, so an unknown id yields a
        // null type.
        IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
        if (bizContext != null) {
            bizType = bizContext.getValue("sdp-biz-type");
        }

        return bizType;
    }

    //@param sdpBizType 业务类型
    public static IBizContext createBizContext(String sdpBizType) {
        IBizContext bizContext = BizContextManager.getInstance().createBizContext();
        // An empty or null type yields a context with no business type, which getBizType then
        // reports as null.
        if (!TextUtils.isEmpty(sdpBizType)) {
            bizContext.putValue("sdp-biz-type", sdpBizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
        }

        return bizContext;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isActivityDestroy(View view) {
        // A null view, or one whose context is not an Activity (such as an application context),
        // counts as destroyed.
        boolean destroy = true;
        if (view != null) {
            Context context = view.getContext();
            if (context != null && context instanceof Activity) {
                destroy = isActivityDestroy(((Activity) context));
            }
        }
        return destroy;
    }

    public static boolean isActivityDestroy(Activity activity) {
        boolean destroy = true;
        if (activity != null) {
            // isDestroyed exists only from API 17, so on older devices any non-null activity is
            // reported as alive; a null activity counts as destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {

                Log.e(TAG, "Activity is destroy. ");

            } else {
                destroy = false;
            }
        }
        return destroy;
    }
}
