/*
 * Exposes a synchronous JavaScript method under sdp.resource that looks up an Android string
 * resource by name in the app's own package and returns its text. A missing context, a missing
 * argument object or an empty res_name each return the standard -3 error string. A failed lookup
 * returns an empty string instead.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class ResourceJsModule implements IJsModule {
    public static final String MODULE_NAME = "sdp.resource";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod(sync = true)
    public String getI18n(INativeContext iNativeContext, JSONObject jsonObject) {
        if (iNativeContext == null) {
            Logger.w(MODULE_NAME, "context is null");
            String strErr = JsSdkError.getStdErrMsg(-3, MODULE_NAME).toString();
            return strErr;
        } else {
            if (null == jsonObject) {
                Logger.w(MODULE_NAME, "param is null");
                String strErr = JsSdkError.getStdErrMsg(-3, MODULE_NAME).toString();
                return strErr;
            }

            // optString yields "" when the key is absent, so the isEmpty check below covers both
            // an absent key and an empty value.
            String resName = jsonObject.optString("res_name");
            if (TextUtils.isEmpty(resName)) {
                Logger.w(MODULE_NAME, "res_name is null");
                String strErr = JsSdkError.getStdErrMsg(-3, MODULE_NAME).toString();
                return strErr;
            }

            try {
                // getIdentifier returns 0 when no string resource has this name. getString(0) then
                // throws Resources.NotFoundException, which the catch below turns into "".
                int resId = iNativeContext.getContext().getResources()
                        .getIdentifier(resName, "string", iNativeContext.getContext().getPackageName());
                String result = iNativeContext.getContext().getString(resId);
                return result;
            } catch (Exception e) {
                Logger.e(MODULE_NAME, e.getMessage());
                return "";
            }
        }
    }
}
