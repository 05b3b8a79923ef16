/*
 * JS module "Network" whose getNetworkState reports whether the active network is connected and
 * labels it "wifi", "mobile" or "none".
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络状态：是否连接以及连接类型（wifi、mobile、none）
 */
public class NetworkJsInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "Network";
    }

    @JsMethod
    public JSONObject getNetworkState(INativeContext context, JSONObject param) throws JSONException {
        ConnectivityManager manager = (ConnectivityManager) context.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Any connected type other than Wi-Fi, including Ethernet, is reported as "mobile"; no
        // active network or a disconnected one gives "none".
        String type = !connected ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        JSONObject result = new JSONObject();
        result.put("connected", connected);
        result.put("type", type);
        return result;
    }
}
