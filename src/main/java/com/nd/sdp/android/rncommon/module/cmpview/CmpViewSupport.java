/*
 * Native module that lets JS ask, through a Promise, whether the app factory can open a given
 * address.
 */
package com.nd.sdp.android.rncommon.module.cmpview;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * JS 在显示组件页面之前查询该地址能否打开
 */
public class CmpViewSupport extends ReactContextBaseJavaModule {

    public CmpViewSupport(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks up this module by this exact name.
        return "CmpViewSupport";
    }

    @ReactMethod
    public void isSupported(String cmp, Promise promise) {
        // The promise is resolved with the result of urlAvailable as it stands. This method never
        // calls reject.
        promise.resolve(AppFactory.instance().urlAvailable(cmp));
    }
}
