/*
 * Prepares React pages. setOrientation applies the orientation named in the page address.
 * getInitParam builds the InitParam from the bundle resolved by ReactUri, a context object and the
 * js sdk providers. assemblyPageDependencyInjection stores the sdk names in a launch intent. Both
 * of the last two use the private readSdkDependencies, which wraps ReactFile and turns any failure
 * or missing component into an empty list, so a page with unreadable dependencies still starts,
 * just without sdks.
 */
package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.react.wrapper.InitParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.react.JSSdkInfo;
import com.nd.smartcan.appfactory.script.react.PageInfoProvider;
import com.nd.smartcan.appfactory.script.react.ReactUri;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * React 页面的启动参数
 */
public class ReactUtils {
    private static final String TAG = "ReactUtils";
    /**
     * 页面参数中的屏幕方向：landscape、portrait、sensorLandscape、sensorPortrait、fullSensor、unspecified
     */
    public static final String KEY_ORIENTATION = "_maf_orientation";

    /**
     * 按页面地址中的 _maf_orientation 设置屏幕方向，没有该参数或值不认识时不变
     */
    public static void setOrientation(Activity activity, String uri) {
        if (activity == null || TextUtils.isEmpty(uri)) {
            return;
        }
        Map<String, String> param = new PageUri(uri).getParam();
        String orientation = param == null ? null : param.get(KEY_ORIENTATION);
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("sensorLandscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if ("sensorPortrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if ("fullSensor".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else if ("unspecified".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * 由页面地址和已加载的轻组件生成 React 页面的初始化参数；组件没有主 bundle 时为 null
     */
    @SuppressWarnings("unchecked")
    public static InitParam getInitParam(Activity activity, String uri, LightAppComponent lightAppComponent) {
        // The bundle supplies the bundle names, the debug flag and the page parameters read below;
        // without it no InitParam is built.
        Bundle bundle = new ReactUri(uri).getBundle(activity);
        if (bundle == null) {
            return null;
        }
        Map<String, Object> contextObject = new HashMap<>();
        // The context object tells the page where its private data lives, that it runs as a react
        // page, and which component it belongs to.
        contextObject.put("data_path", Path.getPrivateDataPath(activity, lightAppComponent.getLightComponent()));
        contextObject.put("type", "react");
        contextObject.put("component_id", lightAppComponent.getComponentId());

        List<JSSdkInfo> sdkInfoList = new ArrayList<>();
        // readSdkDependencies never returns null, so this loop runs zero times when the
        // dependencies cannot be read.
        for (String sdkName : readSdkDependencies(activity, uri)) {
            JSSdkInfo sdkInfo = new JSSdkInfo();
            sdkInfo.setName(sdkName);
            // Each sdk gets both a common js injector and a React injector, looked up by name from
            // the shared JssdkSearcher.
            sdkInfo.setCommonJsInjectorProvider(JssdkSearcher.getSearcher().getJsInjectorProvider(sdkName));
            sdkInfo.setReactInjectorProvider(JssdkSearcher.getSearcher().getReactInjectorProvider(sdkName));
            sdkInfoList.add(sdkInfo);
        }

        return new InitParam.Builder()
                .withBundleNames(bundle.getStringArrayList("bundle_name"))
                .withDebug(bundle.getBoolean("is_debug"))
                .withPageParam((Map<String, Object>) bundle.getSerializable("page_param"))
                .withContextObject(contextObject)
                .withInfoProvider(new PageInfoProvider(sdkInfoList))
                .build();
    }

    /**
     * 把页面依赖的 js sdk 名称放进 intent，启动页面时不再读取组件文件
     */
    public static void assemblyPageDependencyInjection(Intent intent, PageUri pageUri) {
        // Passing a null context makes readSdkDependencies use the application context from
        // AppFactory, so this works without an activity.
        intent.putStringArrayListExtra(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST,
                readSdkDependencies(null, pageUri.toString()));
    }

    /**
     * Failures are logged as warnings and, like a missing component, produce an empty list.
     */
    private static ArrayList<String> readSdkDependencies(Context context, String uri) {
        ArrayList<String> names = null;
        try {
            names = ReactFile.readSdkDependencies(context != null ? context
                    : AppFactory.instance().getApplicationContext(), uri);
        } catch (URISyntaxException | IOException e) {
            Logger.w(TAG, "read js sdk dependencies of " + uri + " failed: " + e.getMessage());
        }
        return names == null ? new ArrayList<String>() : names;
    }
}
