/*
 * JS module exposed as JsPlugin. isAvailable answers synchronously whether AppFactory accepts a
 * page address. goPage opens that address asynchronously and reports the outcome through the
 * context's success or fail callback.
 */
package com.nd.smartcan.appfactory.script.react.jssdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件：判断页面地址能否打开，打开插件页面
 */
public class JsPluginInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "JsPlugin";
    }

    @JsMethod
    public JSONObject isAvailable(INativeContext context, JSONObject param) throws JSONException {
        JSONObject result = new JSONObject();
        // A null param yields false without asking AppFactory.
        result.put("available", param != null && AppFactory.instance().urlAvailable(param.optString("page")));
        return result;
    }

    @JsMethod(sync = false)
    public void goPage(INativeContext context, JSONObject param) {
        // A null param becomes an empty page, which goes through the same availability check as
        // any other address.
        String page = param == null ? "" : param.optString("page");
        if (!AppFactory.instance().urlAvailable(page)) {
            context.fail("page not available: " + page);
            return;
        }
        AppFactory.instance().goPage(context.getContext(), page);
        context.success(page);
    }
}
