/*
 * Exposes a synchronous JavaScript method under the module name sdp.fp that returns the device
 * identifier read by Tools.getPhoneIMEIorESN. A missing native context returns the framework's
 * standard error message for code -3 as text instead. A null identifier becomes an empty string.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;

import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class DeviceIdJsModule implements IJsModule {
    public static final String MODULE_NAME = "sdp.fp";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }


    /**
     * The JSON argument is ignored. Every outcome is a plain string, so the error text, an empty
     * string and a real identifier share one return type.
     */
    @JsMethod(sync = true)
    public String getCurrentFingerprint(INativeContext iNativeContext, JSONObject jsonObject) {
        Context context = null;
        if (iNativeContext == null) {
            Logger.w(MODULE_NAME, "context is null");
            String deviceId = JsSdkError.getStdErrMsg(-3, MODULE_NAME).toString();
            return deviceId;
        } else {
            context = iNativeContext.getContext();

            String deviceId = Tools.getPhoneIMEIorESN(context);
            if (deviceId == null) {
                Logger.w(MODULE_NAME, "deviceId is null");
                deviceId = "";
            }
            return deviceId;
        }
    }
}
