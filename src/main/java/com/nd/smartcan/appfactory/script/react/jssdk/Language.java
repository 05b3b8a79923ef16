/*
 * JS module exposed as Language whose single method returns AppFactory's current language and
 * country as the language and country fields of a JSON object; it does not read param.
 */
package com.nd.smartcan.appfactory.script.react.jssdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多语言：应用当前的语言和地区
 */
public class Language implements IJsModule {

    @Override
    public String getEntryName() {
        return "Language";
    }

    @JsMethod
    public JSONObject getLanguage(INativeContext context, JSONObject param) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("language", AppFactory.instance().getLang());
        result.put("country", AppFactory.instance().getCountry());
        return result;
    }
}
