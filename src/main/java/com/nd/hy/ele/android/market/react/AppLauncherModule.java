/*
 * Exposes app download, launch and installed checks to React Native JavaScript under the module
 * name AppLauncher, each call delegating to EleAppManageUtil with the application context. install
 * and open return nothing, and a failed launch only goes to the log. The two check methods resolve
 * a promise with a map whose result entry holds either one boolean or a map of booleans keyed by
 * package name. No path in this class rejects a promise.
 */
package com.nd.hy.ele.android.market.react;

import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.nd.hy.ele.android.market.util.EleAppManageUtil;

public class AppLauncherModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "AppLauncher";

    public AppLauncherModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Log.i("AppLauncherModule","AppLauncherModule()...");
    }

    @Override
    public String getName() {
        Log.i("AppLauncherModule","getName()...");
        return MODULE_NAME;
    }

    @ReactMethod
    public void install(String apkUrl) {
        Log.i("AppLauncher","install().......");
        EleAppManageUtil.downloadApkByWebExplorer(getReactApplicationContext(),apkUrl);
    }
    @ReactMethod
    public void open(String packageName) {
        Log.i("AppLauncher","open().......");
        // An unknown package is logged and otherwise ignored, so the JavaScript caller gets no
        // signal of failure.
        try {
            EleAppManageUtil.startAppWithPackageName(getReactApplicationContext(),packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppLauncherModule",e.toString());
        }
    }

    @ReactMethod
    public void isInstalled(String packageName, Promise promise) {
        Log.i("AppLauncher","isInstalled().......packageName");
        boolean isInstalled= EleAppManageUtil.checkAppInstalled(getReactApplicationContext(),packageName);
        WritableMap map= Arguments.createMap();
        // Resolves {result: false} for a null or empty name, because checkAppInstalled returns
        // early without asking the package manager.
        map.putBoolean("result",isInstalled);
        promise.resolve(map);

    }
    /**
     * Example: ["a.b", "c.d"] with only a.b installed resolves to {result: {"a.b": true, "c.d":
     * false}}; a null or empty array resolves to {result: {}}, and a repeated name leaves one
     * entry.
     */
    @ReactMethod
    public void isInstalledArray(ReadableArray packageNames, Promise promise) {
        Log.i("AppLauncher","isInstalled().......packageNames");
        WritableMap resultMap= Arguments.createMap();
        if (packageNames!=null&&packageNames.size()>0){
            int len=packageNames.size();
            for (int i=0;i<len;i++){
                String  packageName=packageNames.getString(i);
                boolean isInstalled= EleAppManageUtil.checkAppInstalled(getReactApplicationContext(),packageName);
                resultMap.putBoolean(packageName,isInstalled);
            }
        }

        WritableMap map= Arguments.createMap();
        map.putMap("result",resultMap);
        promise.resolve(map);

    }
}
