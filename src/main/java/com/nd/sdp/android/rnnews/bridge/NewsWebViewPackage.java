/*
 * Registers the NewsWebView native view with React Native, through a package that contributes no
 * native modules and a single view manager. Each call to createViewManagers builds a new
 * NewsWebView manager.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.util.Log;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NewsWebViewPackage implements ReactPackage {

    public NewsWebViewPackage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An immutable empty list, since this package adds views only.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        Log.d("NewsWebViewPackage", "注册原生UI模块------->NewsWebView");
        return Arrays.<ViewManager>asList(
                new NewsWebView()
        );
    }
}
