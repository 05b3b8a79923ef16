/*
 * Holds the shared, eagerly created lists of react packages and view manager creators that
 * components register for React pages, starting with NdReactOrientationPackage. Every add and get
 * method locks on the single instance, and the getters return copies, so callers can iterate while
 * others register.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.smartcan.appfactory.script.react.module.NdReactOrientationPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件注册给所有 React 页面的 react 包和自定义 View；框架自带屏幕方向模块
 */
public class NdReactInstanceManager {
    private static final NdReactInstanceManager sInstance = new NdReactInstanceManager();

    private final List<ReactPackage> mReactPackages = new ArrayList<>();
    private final List<ReactViewManagerCreator> mViewManagerCreators = new ArrayList<>();

    private NdReactInstanceManager() {
        mReactPackages.add(new NdReactOrientationPackage());
    }

    public static NdReactInstanceManager getInstance() {
        return sInstance;
    }

    public synchronized void addReactPackage(ReactPackage reactPackage) {
        if (reactPackage != null) {
            // one package of a class: a component that registers again (the program set up anew) replaces its own
            for (int i = 0; i < mReactPackages.size(); i++) {
                // The check is exact class equality, so a subclass is kept as a separate entry,
                // and a replacement keeps the old entry's position; registering a new
                // NdReactOrientationPackage replaces the built-in one at index 0.
                if (mReactPackages.get(i).getClass() == reactPackage.getClass()) {
                    mReactPackages.set(i, reactPackage);
                    return;
                }
            }
            mReactPackages.add(reactPackage);
        }
    }

    public synchronized void addReactViewManagerCreator(ReactViewManagerCreator creator) {
        if (creator != null) {
            // There is no duplicate check, so adding the same creator twice lists it twice.
            mViewManagerCreators.add(creator);
        }
    }

    /**
     * @return 已注册的 react 包（副本）
     */
    public synchronized List<ReactPackage> getReactPackage() {
        return new ArrayList<>(mReactPackages);
    }

    public synchronized List<ReactViewManagerCreator> getReactViewManagerCreator() {
        return new ArrayList<>(mViewManagerCreators);
    }
}
