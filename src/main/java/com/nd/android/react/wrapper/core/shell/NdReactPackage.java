/*
 * React package that builds the bridging and event modules around one EnvParam owned by the
 * package, and builds view managers from the given creators. The modules hold that same EnvParam
 * object, so calling bindEnv after createNativeModules still reaches them. Because bindEnv
 * replaces both fields, a later bind changes what every module made by this package sees.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 封装层自己的React包：桥模块、事件中心模块和自定义View
 */
public class NdReactPackage implements ReactPackage {
    /**
     * Created once and never replaced; this is what lets bindEnv reach modules that already exist.
     */
    private final EnvParam mEnvParam = new EnvParam();
    private final List<ReactViewManagerCreator> mViewManagerCreators;

    public NdReactPackage(List<ReactViewManagerCreator> viewManagerCreators) {
        mViewManagerCreators = viewManagerCreators;
    }

    /**
     * 页面绑定时填入桥和参数，已创建的模块共用这一份
     */
    public void bindEnv(IBridge bridge, Map<String, Object> param) {
        mEnvParam.bridge = bridge;
        mEnvParam.param = param;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new NdBridgingModule(reactContext, mEnvParam),
                new NdReactEventModule(reactContext, mEnvParam));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        // A null creator list gives no view managers; otherwise each creator is called once for
        // each createViewManagers call, in list order.
        if (mViewManagerCreators != null) {
            for (ReactViewManagerCreator creator : mViewManagerCreators) {
                viewManagers.add(creator.createViewManager(reactContext));
            }
        }
        return viewManagers;
    }
}
