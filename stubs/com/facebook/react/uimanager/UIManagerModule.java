// Stand-in for React Native's UIManagerModule: the view managers of an instance by name. updateConstants is the
// host's call that registers more managers and returns their constants for JS.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        updateConstants(viewManagers, false);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public Map<String, Object> updateConstants(List<ViewManager> viewManagers, boolean lazyViewManagersEnabled) {
        Map<String, Object> constants = new HashMap<>();
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
            // Each manager gets an empty constants map and lazyViewManagersEnabled is ignored,
            // whereas React Native exports a manager's commands and event types among its
            // constants.
            constants.put(viewManager.getName(), new HashMap<String, Object>());
        }
        return constants;
    }

    public ViewManager resolveViewManager(String className) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalViewOperationException("No ViewManager defined for class " + className);
        }
        return viewManager;
    }
}
