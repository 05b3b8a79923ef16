/*
 * Supplies the app-wide JavaScript bridge objects, named JS instance classes, React packages and
 * view manager creators through one lazily created instance. Bridge modules come from
 * JsBridgeManager plus six fixed framework modules, class names registered with JsBridgeManager
 * are resolved by reflection, and React packages and view manager creators are taken from
 * NdReactInstanceManager. ReactAppManager hands this instance to the React wrapper at start-up,
 * and PageInfoProvider merges its results into each page's own set.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.script.react.jssdk.FileReader;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.react.jssdk.ConfigManager;
import com.nd.smartcan.appfactory.script.react.jssdk.JsPluginInterface;
import com.nd.smartcan.appfactory.script.react.jssdk.Language;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NdInfoProvider implements IInfoProvider {

    private static NdInfoProvider sInstance = null;

    private NdInfoProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the first null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     */
    public static NdInfoProvider defaultInstance() {
        if (sInstance == null) {
            synchronized (NdInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new NdInfoProvider();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call creates fresh instances of the six framework modules and appends them after the
     * modules registered with JsBridgeManager, returning the list JsBridgeManager handed out.
     */
    @Override
    public List<IJsModule> getInjectObjects() {
        // APF 框架注册的全局 api 对象
        List<IJsModule> modules = JsBridgeManager.getInstance().getJsBridge();
        // 添加apf系统接口
        modules.add(new AppFactoryJsInterfaceImp());
        //添加网络js对象
        modules.add(new NetworkJsInterface());
        //添加文件读取js对象
        modules.add(new FileReader());
        //添加多语言js对象
        modules.add(new Language());
        //添加插件js对象
        modules.add(new JsPluginInterface());
        // 添加配置管理js对象
        modules.add(new ConfigManager());
        return modules;
    }

    @Override
    public Map<String, Class<? extends IJsInstance>> getInjectClasses() {
        // Stays null when JsBridgeManager has no registered classes, so callers get null rather
        // than an empty map and must test for it, as PageInfoProvider does.
        Map<String, Class<? extends IJsInstance>> map = null;
        // APF 框架注册的全局 api 类
        Map<String, String> registeredClass = JsBridgeManager.getInstance().getRegisteredJsClass();
        if (registeredClass != null) {
            map = new HashMap<>(registeredClass.size());
            Iterator<Map.Entry<String, String>> iterator = registeredClass.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String className = entry.getValue();
                // A class name that cannot be loaded is only printed and left out, so the map can
                // hold fewer entries than were registered.
                try {
                    Class<? extends IJsInstance> clazz = (Class<? extends IJsInstance>)Class.forName(className);
                    map.put(entry.getKey(), clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {
        return NdReactInstanceManager.getInstance().getReactPackage();
    }

    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return NdReactInstanceManager.getInstance().getReactViewManagerCreator();
    }

}
