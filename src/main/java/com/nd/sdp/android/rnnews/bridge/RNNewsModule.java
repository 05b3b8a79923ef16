/*
 * A JS bridge module, with entry name "sdp.rnnews", that lets script raise an application event.
 * triggerEvent reads an event name and a parameter object, copies the object's top-level keys into
 * a MapScriptable, and hands both to AppFactory together with the calling activity's context.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RNNewsModule implements IJsModule, IJsNewInstance {
    public RNNewsModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod
    public void triggerEvent(INativeContext context, JSONObject param) {
        try {

            // Both keys are required, and the parameter key is read exactly as "evenParam". If
            // either key is missing or has the wrong type, the JSONException is printed and no
            // event fires.
            String eventName = param.getString("eventName");
            JSONObject evenParam = param.getJSONObject("evenParam");

            MapScriptable<String, Object> map = jsonObjectToMapScriptable(evenParam);
            AppFactory.instance().triggerEvent(context.getActivity().getContext(), eventName, map);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The copy is shallow: nested objects and arrays stay JSONObject and JSONArray values. For
     * example {"id":3,"tags":["a"]} gives id→3 and tags→a JSONArray.
     */
    private MapScriptable<String, Object> jsonObjectToMapScriptable(JSONObject param) throws JSONException {

        MapScriptable<String, Object> map = new MapScriptable<>();
        Iterator<String> it = param.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, param.get(key));
        }
        return map;
    }

    @Override
    public String getEntryName() {
        return "sdp.rnnews";
    }

    /**
     * Construction parameters are ignored; the module keeps no state.
     */
    @Override
    public void setConstructParam(JSONObject jsonObject) {

    }
}
