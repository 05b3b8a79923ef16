/*
 * Wraps a ReactRootView in a FrameLayout and wires it to an NdReactInstance taken from
 * NdReactInstanceManager. The constructor builds a DefJsBridge, injects the provider's custom
 * modules and classes, and sets the instance's starting lifecycle state. It then binds the bridge
 * and page params to the instance and registers extra React packages. load() asks the instance to
 * load the business bundles into the ReactRootView, adds that view here when loading completes,
 * and removes the optional loading view once React adds its first child.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.shell.NdReactInstance;
import com.nd.android.react.wrapper.core.shell.NdReactInstanceManager;
import com.nd.android.react.wrapper.core.shell.NdReactViewManagerPackage;
import com.nd.android.react.wrapper.core.shell.ReactHackUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ReactRootView封装
 */
public class NdReactRootView extends FrameLayout {
    /**
     * Page parameters passed to the instance in bindEnvParam; reload() adds a _maf_bundle_uri
     * entry to this same map.
     */
    private Map<String, Object> mParam = new HashMap<>();

    protected String mMainModuleName;
    protected List<String> mBundleNames;
    /**
     * Always the last entry of mBundleNames, recomputed whenever the list is replaced.
     */
    protected String mBundleFileKey;
    protected String mJsModuleName;
    protected boolean mIsDebug;
    protected IInfoProvider mInfoProvider;
    protected DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;
    protected NdReactInstance.BusinessBundleLoadListener mLoadListener;
    protected ReactRootView mReactRootView;
    private NdReactInstance mNdReactInstance;
    private DefJsBridge mDefJsBridge;
    /**
     * Set only when the page params enable loading; otherwise it stays null.
     */
    private View mLoadingView;
    private Activity mActivity;

    NdReactRootView(Activity activity, DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler,
                           IInfoProvider infoProvider, List<String> bundleNames, String jsModuleName,
                           boolean isDebug, Map<String, Object> pageParam, String mainModuleName,
                           Map<String, Object> contextObjects, int fragmentInstanceId,
                           LifecycleState initLifecycleState,
                           NdReactInstance.BusinessBundleLoadListener loadListener) {
        super(activity);
        // Compares the value under the "_maf_page_param."-prefixed key with "1", defaulting to "",
        // so the loading view appears only when the page asks for it explicitly.
        if (NdReactContext._MAF_LOADING_ENABLE.equals(MapHelper.getStringValueByKey(pageParam,
                "_maf_page_param." + NdReactContext._MAF_LOADING_ENABLE_KEY, ""))) {
            // 设置loading界面
            setLoadingView();
        }

        mActivity = activity;
        mDefaultHardwareBackBtnHandler = defaultHardwareBackBtnHandler;
        mInfoProvider = infoProvider;
        mBundleNames = bundleNames;
        // bundleNames must be non-empty: ["base", "biz"] gives the key "biz", while an empty list
        // throws IndexOutOfBoundsException.
        mBundleFileKey = mBundleNames.get(mBundleNames.size() - 1);
        mJsModuleName = jsModuleName;
        mIsDebug = isDebug;
        mMainModuleName = mainModuleName;

        if (pageParam != null) {
            mParam.putAll(pageParam);
        }

        // The bridge receives the context objects and the fragment instance id, then collects the
        // custom modules and classes before it is bound to the instance.
        mDefJsBridge = new DefJsBridge(contextObjects, fragmentInstanceId);
        injectCustomModule();
        injectCustomClass();
        // Takes an instance from the shared manager instead of building one, then attaches it to
        // this Activity.
        mNdReactInstance = NdReactInstanceManager.getInstance().popNdReactInstance();
        mNdReactInstance.attachActivity(mActivity);
        // Both hosts pass BEFORE_CREATE, so they take the else branch; RESUMED would force the
        // instance straight into the resumed state.
        if (initLifecycleState == LifecycleState.RESUMED) {
            mNdReactInstance.forceLifecycleStateToResume();
        } else {// LifecycleState.BEFORE_CREATE
            ReactHackUtils.moveToBeforeResume(mNdReactInstance.getReactInstanceManager());
        }

        // 参数绑定
        mNdReactInstance.bindEnvParam(mDefJsBridge, mParam);

        // Runs after bindEnvParam and before the ReactRootView exists, so the extra packages are
        // registered before load() starts any script.
        registerReactInjector();
        mNdReactInstance.setDefaultHardwareBackBtnHandler(mDefaultHardwareBackBtnHandler);

        // Created here but attached to this view only in load()'s completion callback.
        mReactRootView = new ReactRootView(activity);
        mLoadListener = loadListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts loading mBundleNames into mReactRootView with a main module name. reload() also calls
     * this, so the completion callback can fire for a ReactRootView that is already attached.
     */
    public void load() {
        mNdReactInstance.loadBusinessScript(mActivity, mBundleNames, mReactRootView, mMainModuleName,
                new NdReactInstance.BusinessBundleLoadListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onBusinessBundleLoaded(final ReactRootView rootView) {
                // On a repeated load the ReactRootView is already a child, so it is added only
                // when it has no parent.
                if (rootView.getParent() == null) {
                    NdReactRootView.this.addView(rootView);
                }
                rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // The first child React adds removes the loading view, and the listener
                        // then unregisters itself, so later children are ignored.
                        NdReactRootView.this.removeView(mLoadingView);
                        rootView.setOnHierarchyChangeListener(null);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
            }
        });
    }

    /**
     * Reloads only when recreateCacheInstance is true or the bundle set differs, meaning the sizes
     * differ or the current list lacks an entry of the new one. For example, current [a, b] and
     * new [b, a] give isReload false, so nothing happens unless a recreate is forced; new [a, c]
     * reloads with key c. Returns true only when load() was started.
     */
    public boolean reload(ArrayList<String> bundleNameList, boolean recreateCacheInstance) {
        if (bundleNameList != null) {
            Log.d("NdReactNative", "[NdReactRootView] rebuild");
            boolean isReload = (mBundleNames.size() != bundleNameList.size()) ||
                    (!mBundleNames.containsAll(bundleNameList));
            if (isReload || recreateCacheInstance) {
                mBundleNames = bundleNameList;
                mBundleFileKey = mBundleNames.get(mBundleNames.size() - 1);
                // 动态改变param
                mParam.put("_maf_bundle_uri", mBundleFileKey);
                load();
                return true;
            }
        } else {
            Log.w("NdReactNative", "reload err, bundleNameList is null");
        }

        return false;
    }

    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        boolean result = false;

        // Only the menu key in debug mode is consumed, opening the React developer options dialog;
        // every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_MENU && null != mNdReactInstance && mIsDebug) {
            mNdReactInstance.showDevOptionsDialog();
            result = true;
        }
        return result;
    }

    public void onBackPressed() {
        if (mNdReactInstance != null) {
            mNdReactInstance.onBackPressed();
        }
    }

    public void onResume(Activity activity) {
        mNdReactInstance.onResume(activity, mDefaultHardwareBackBtnHandler);
    }

    public void onPause(Activity activity) {
        mNdReactInstance.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        // Unmounts the React application first, then destroys the instance with the given
        // Activity.
        mReactRootView.unmountReactApplication();
        if (mNdReactInstance != null) {
            mNdReactInstance.onDestroy(activity);
        }
    }

    public void onOpenHardwareAccelerate(Window window) {
        // Turns on hardware acceleration for the whole host window, using the flag as both value
        // and mask.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public void unmountReactApplication() {
        mReactRootView.unmountReactApplication();
    }

    public boolean isNonBaseLoaded() {
        return isBusinessLoaded();
    }

    public boolean isBusinessLoaded() {
        // False while no instance is held or its business bundle has not finished loading; the
        // hosts use it to gate getContainerView().
        return mNdReactInstance != null && mNdReactInstance.isBusinessLoaded();
    }

    protected void injectCustomModule() {
        // Each non-null module from the provider is injected into the bridge under its own
        // getEntryName(); a null list and null entries are skipped.
        List<IJsModule> customModules = mInfoProvider.getInjectObjects();
        if (customModules != null) {
            for (IJsModule customModule : customModules) {
                injectBridge(customModule);
            }
        }
    }

    // 允许MAF用户自定义注册api
    protected void injectBridge(IJsModule customJsCommand) {
        if (customJsCommand != null) {
            mDefJsBridge.injectToJs(customJsCommand.getEntryName(), customJsCommand);
        }
    }

    protected void injectCustomClass() {
        // Registers each provider class under its map key; entries with a null class are skipped.
        Map<String, Class<? extends IJsInstance>> customClassMap = mInfoProvider.getInjectClasses();
        if (customClassMap != null) {
            for (Map.Entry<String, Class<? extends IJsInstance>> entry : customClassMap.entrySet()) {
                injectClass(entry.getKey(), entry.getValue());
            }
        }
    }

    protected void injectClass(String entryName, Class<? extends IJsInstance> clazz) {
        if (clazz != null) {
            mDefJsBridge.injectClassToJs(entryName, clazz);
        }
    }

    // 允许开发者注册自定义view
    private void registerReactInjector() {
        // A null list from the provider is replaced by an empty one, so the view-manager package
        // built from getViewManagerCreator() is always registered.
        List<ReactPackage> packages = mInfoProvider.getCustomReactPackage();
        if (packages == null) {
            packages = new ArrayList<>();
        }

        NdReactViewManagerPackage additionPackage = new NdReactViewManagerPackage(mInfoProvider.getViewManagerCreator());
        packages.add(additionPackage);

        mNdReactInstance.registerAdditionalPackage(packages);
    }

    public String getBundleFileKey() {
        return mBundleFileKey;
    }

    public NdReactInstance getNdReactInstance() {
        return mNdReactInstance;
    }

    // 设置loading界面
    protected void setLoadingView() {
        // Inflated with no parent and added at full size; the constructor calls this only when the
        // page params enable loading.
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
