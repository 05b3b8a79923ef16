/*
 * Maps a js sdk name to provider objects by reading class names from a JSON asset once and
 * instantiating each class by reflection on first request. A missing or unreadable asset leaves an
 * empty configuration, so every lookup then returns null. Created providers are cached by class
 * name for the life of the shared instance.
 */
package com.nd.smartcan.appfactory.script.react.bridge;

import android.content.Context;

import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 按名称查找 js sdk 的提供者。已安装的 js sdk 列在 assets 的 {@link #JSSDK_CONFIG} 中：
 * {"sdk 名称": {"version": "...", "jsClass": "js 注入提供者类名", "reactClass": "react 包提供者类名"}}
 */
public class JssdkSearcher {
    public static final String JSSDK_CONFIG = "app_factory/react_app/jssdk.json";
    private static final String TAG = "JssdkSearcher";
    private static volatile JssdkSearcher sSearcher;

    private final JSONObject mConfig;
    private final Map<String, Object> mProviders = new HashMap<>();

    /**
     * Package-private, so code in this package can build a searcher from a given JSON object
     * instead of the asset.
     */
    JssdkSearcher(JSONObject config) {
        mConfig = config == null ? new JSONObject() : config;
    }

    public static JssdkSearcher getSearcher() {
        if (sSearcher == null) {
            synchronized (JssdkSearcher.class) {
                if (sSearcher == null) {
                    sSearcher = new JssdkSearcher(readConfig(AppFactory.instance().getApplicationContext()));
                }
            }
        }
        return sSearcher;
    }

    private static JSONObject readConfig(Context context) {
        try (InputStream in = context.getAssets().open(JSSDK_CONFIG)) {
            return new JSONObject(IOUtils.toString(in, "UTF-8"));
        } catch (IOException | JSONException e) {
            Logger.w(TAG, "no js sdk config " + JSSDK_CONFIG + ": " + e.getMessage());
            return null;
        }
    }

    public CommonJsInjectorProvider getJsInjectorProvider(String sdkName) {
        Object provider = getProvider(sdkName, "jsClass");
        return provider instanceof CommonJsInjectorProvider ? (CommonJsInjectorProvider) provider : null;
    }

    public ReactInjectorProvider getReactInjectorProvider(String sdkName) {
        Object provider = getProvider(sdkName, "reactClass");
        return provider instanceof ReactInjectorProvider ? (ReactInjectorProvider) provider : null;
    }

    /**
     * 每个提供者类只创建一次；sdk 未安装、没有该类或类无法创建时为 null
     */
    private synchronized Object getProvider(String sdkName, String key) {
        // optJSONObject gives null for an absent or non-object entry, and optString gives an empty
        // string for an absent key, so each of these cases ends in null.
        JSONObject sdk = sdkName == null ? null : mConfig.optJSONObject(sdkName);
        String className = sdk == null ? "" : sdk.optString(key);
        if (className.isEmpty()) {
            return null;
        }
        // The cache is keyed by class name, so two sdks that name one class share one instance; a
        // failed creation is not cached and is tried again on the next call.
        Object provider = mProviders.get(className);
        if (provider == null) {
            try {
                // Needs an accessible no-argument constructor. With {"foo": {"jsClass": "a.B"}},
                // getJsInjectorProvider("foo") returns the a.B instance only if it implements
                // CommonJsInjectorProvider, while getReactInjectorProvider("foo") returns null.
                provider = Class.forName(className).newInstance();
                mProviders.put(className, provider);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                Logger.w(TAG, "js sdk " + sdkName + ": can't create " + className + ": " + e);
            }
        }
        return provider;
    }
}
