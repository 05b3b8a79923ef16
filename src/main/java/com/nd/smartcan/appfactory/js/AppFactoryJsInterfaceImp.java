/*
 * JS module registered under the entry name "AppFactory" with three calls. goPage checks the URL
 * with AppFactory and reports success or failure through the native context. triggerEvent copies a
 * JSON parameter object into a MapScriptable and fires the named event. getUid returns the current
 * user id in a JSON object.
 */
package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * AppFactory 提供给 JS 的系统接口：打开页面、触发事件、当前用户
 */
public class AppFactoryJsInterfaceImp implements IJsModule {

    @Override
    public String getEntryName() {
        return "AppFactory";
    }

    /**
     * 参数 page：页面地址
     */
    @JsMethod(sync = false)
    public void goPage(INativeContext context, JSONObject param) {
        // optString gives "" for a missing key, so page is never null, even when param itself is
        // null.
        String page = param == null ? "" : param.optString("page");
        if (!AppFactory.instance().urlAvailable(page)) {
            context.fail("page not available: " + page);
            return;
        }
        AppFactory.instance().goPage(context.getContext(), page);
        context.success(page);
    }

    /**
     * 参数 event：事件名，param：事件参数对象
     */
    @JsMethod
    public void triggerEvent(INativeContext context, JSONObject param) throws JSONException {
        MapScriptable<String, Object> data = new MapScriptable<>();
        // The nested "param" object is optional; without it the event gets an empty map.
        JSONObject eventParam = param.optJSONObject("param");
        if (eventParam != null) {
            Iterator<String> keys = eventParam.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, eventParam.get(key));
            }
        }
        // getString throws JSONException when "event" is missing, so no event fires in that case.
        AppFactory.instance().triggerEvent(context.getContext(), param.getString("event"), data);
    }

    @JsMethod
    public JSONObject getUid(INativeContext context, JSONObject param) throws JSONException {
        JSONObject result = new JSONObject();
        // With no logged-in user the uid is null, and JSONObject.put with a null value leaves the
        // key out, so JS receives {}.
        result.put("uid", AppFactory.instance().getUid());
        return result;
    }
}
