package com.nd.sdp.android.im.push.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class CommonUtil {
    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 外部跳转的公用方法
     */
    public static boolean handleUrlEventAndCMP(Context context, String uriString) {
        boolean result = false;
        // A null context or an empty string returns false without logging or showing anything.
        if (context == null || TextUtils.isEmpty(uriString)) {
            return result;
        }
        PageUri uri = new PageUri(uriString);
        if (TextUtils.isEmpty(uri.getProtocol())) {
            uriString = "http://" + uriString;
        }
        if (uriString.startsWith("event://")) {
            // The host/path part becomes the event id, and the query parameters are copied into
            // the scriptable map passed with the event.
            String eventId = RequestUtils.getHostPath(uriString);
            Map<String, String> params = RequestUtils.getUriParams(uriString);
            MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
            mapScriptable.putAll(params);
            AppFactory.instance().triggerEvent(context, eventId, mapScriptable);
            result = true;
        } else {
            // Any other link, http included, must be recognised by AppFactory. Otherwise the
            // result stays false, a warning is logged and a toast is shown.
            boolean urlAvailable = AppFactory.instance().urlAvailable(uriString);
            if (urlAvailable) {
                AppFactory.instance().goPage(context, uriString);
                result = true;
            } else {
                Logger.w("CommonUtils", "handleUrlEventAndCMP uri is not valid, uri=" + uriString);
                Toast.makeText(context, R.string.im_push_fun_not_support, Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }
}
