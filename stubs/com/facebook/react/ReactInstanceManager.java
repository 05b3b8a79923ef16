// Stand-in for React Native's ReactInstanceManager: owns one React instance (its context, native modules and view
// managers) and follows the host activity's lifecycle. There is no JS engine: the base bundle is not run, and the
// hardware back key, which JS would handle first, goes straight to the default handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final List<ReactInstanceEventListener> mReactInstanceEventListeners = new CopyOnWriteArrayList<>();
    private final List<ReactPackage> mPackages;
    private final Application mApplication;
    private final String mJSMainModulePath;
    /**
     * The module path and bundle asset name are kept but never read in this stub; React Native
     * uses them to load the JS bundle.
     */
    private final String mBundleAssetName;
    private final DevSupportManager mDevSupportManager;
    private final boolean mLazyViewManagersEnabled = false;
    private boolean mUseDeveloperSupport;
    private LifecycleState mLifecycleState;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;
    private volatile ReactContext mCurrentReactContext;

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModulePath,
                         String bundleAssetName, boolean useDeveloperSupport, LifecycleState initialLifecycleState,
                         DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        mApplication = application;
        mPackages = packages;
        mJSMainModulePath = jsMainModulePath;
        mBundleAssetName = bundleAssetName;
        mUseDeveloperSupport = useDeveloperSupport;
        mLifecycleState = initialLifecycleState;
        mDefaultBackButtonImpl = defaultHardwareBackBtnHandler;
        mDevSupportManager = new DevSupportManagerImpl(this, useDeveloperSupport);
    }

    public DevSupportManager getDevSupportManager() {
        return mDevSupportManager;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.remove(listener);
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public void recreateReactContextInBackground() {
        // Unlike React Native, developer support never makes this fetch a bundle from a dev
        // server.
        recreateReactContextInBackgroundInner();
    }

    /**
     * Builds a new context with the packages' native modules and a UIManager holding their view managers, later on
     * the main thread (React Native builds it in the background), then tells the listeners.
     */
    private void recreateReactContextInBackgroundInner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setupReactContext(createReactContext());
            }
        });
    }

    private ReactApplicationContext createReactContext() {
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        NativeModuleRegistry registry = processPackages(reactContext, mPackages, false);
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        registry.add(new UIManagerModule(reactContext, viewManagers));
        // The instance gets only the module registry; React Native also gives it a JS executor and
        // bundle loader, and runs the bundle.
        CatalystInstanceImpl catalystInstance = new CatalystInstanceImpl(registry);
        reactContext.initializeWithInstance(catalystInstance);
        catalystInstance.initialize();
        return reactContext;
    }

    private void setupReactContext(ReactContext reactContext) {
        ReactContext oldContext = mCurrentReactContext;
        if (oldContext != null) {
            oldContext.destroy();
        }
        // No root views are attached to the new context here, unlike React Native, which attaches
        // the ones already started.
        mCurrentReactContext = reactContext;
        if (mLifecycleState == LifecycleState.RESUMED) {
            reactContext.onHostResume(mCurrentActivity);
        }
        for (ReactInstanceEventListener listener : mReactInstanceEventListeners) {
            listener.onReactContextInitialized(reactContext);
        }
    }

    private NativeModuleRegistry processPackages(ReactApplicationContext reactContext, List<ReactPackage> packages,
                                                 boolean checkAndUpdatePackageMembership) {
        NativeModuleRegistry registry = new NativeModuleRegistry();
        for (ReactPackage reactPackage : packages) {
            if (checkAndUpdatePackageMembership && !mPackages.contains(reactPackage)) {
                mPackages.add(reactPackage);
            }
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                registry.add(module);
            }
        }
        return registry;
    }

    public void showDevOptionsDialog() {
        mDevSupportManager.showDevOptionsDialog();
    }

    public void onBackPressed() {
        invokeDefaultOnBackPressed();
    }

    private void invokeDefaultOnBackPressed() {
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onHostPause(Activity activity) {
        if (mCurrentActivity != null && activity != mCurrentActivity) {
            throw new IllegalStateException("Pausing an activity that is not the current activity");
        }
        mDefaultBackButtonImpl = null;
        if (mUseDeveloperSupport) {
            mDevSupportManager.setDevSupportEnabled(false);
        }
        moveToBeforeResumeLifecycleState();
        mCurrentActivity = null;
    }

    /**
     * React Native asserts this runs on the UI thread; the stub does no such check.
     */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        mCurrentActivity = activity;
        if (mUseDeveloperSupport) {
            mDevSupportManager.setDevSupportEnabled(true);
        }
        moveToResumedLifecycleState(false);
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity || mCurrentActivity == null) {
            moveToBeforeCreateLifecycleState();
            mCurrentActivity = null;
        }
    }

    private synchronized void moveToResumedLifecycleState(boolean force) {
        ReactContext currentContext = mCurrentReactContext;
        if (currentContext != null && (force || mLifecycleState == LifecycleState.BEFORE_RESUME
                || mLifecycleState == LifecycleState.BEFORE_CREATE)) {
            currentContext.onHostResume(mCurrentActivity);
        }
        mLifecycleState = LifecycleState.RESUMED;
    }

    private synchronized void moveToBeforeResumeLifecycleState() {
        ReactContext currentContext = mCurrentReactContext;
        if (currentContext != null) {
            if (mLifecycleState == LifecycleState.BEFORE_CREATE) {
                currentContext.onHostResume(mCurrentActivity);
                currentContext.onHostPause();
            } else if (mLifecycleState == LifecycleState.RESUMED) {
                currentContext.onHostPause();
            }
        }
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    private synchronized void moveToBeforeCreateLifecycleState() {
        ReactContext currentContext = mCurrentReactContext;
        if (currentContext != null) {
            if (mLifecycleState == LifecycleState.RESUMED) {
                currentContext.onHostPause();
                mLifecycleState = LifecycleState.BEFORE_RESUME;
            }
            if (mLifecycleState == LifecycleState.BEFORE_RESUME) {
                currentContext.onHostDestroy();
            }
        }
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }
}
