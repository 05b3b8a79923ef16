/*
 * Exposes to JavaScript, under the name "EleAppKey", one method that resolves a map of five
 * configuration strings taken from ElearningConfigs. These are project, app id, app key, business
 * type and role.
 */
package com.nd.sdp.android.ele.rncommon.react.appkey;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

public class AppKeyModule extends ReactContextBaseJavaModule {

    public AppKeyModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Never runs; only keeps a reference to Hack in the class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true allows this module to replace another module registered under the same
        // name.
        return true;
    }

    @Override
    public String getName() {
        return "EleAppKey";
    }

    @ReactMethod
    public void getKey(Promise promise) {
        // The values are read fresh on every call rather than cached, so the result follows the
        // current configuration.
        String appKey = ElearningConfigs.getAppKey();
        String bizType = ElearningConfigs.getBizType();
        String projectId = ElearningConfigs.getProjectId();
        String appId = ElearningConfigs.getClientId();
        String role = ElearningConfigs.getRole();
        WritableMap map = Arguments.createMap();
        map.putString("projectId", projectId);
        // The client id is published under the key "appId", so JavaScript sees the name appId
        // rather than clientId.
        map.putString("appId", appId);
        map.putString("appKey", appKey);
        map.putString("bizType", bizType);
        map.putString("role", role);
        promise.resolve(map);
    }


}
