/*
 * Owns one ReactInstanceManager that first loads a base bundle from assets and later loads
 * business bundles into the same JS runtime for a page. The constructor builds the manager with
 * the main, custom and NdReactPackage packages, and createNdReactInstance then starts context
 * creation in the background. loadBusinessScript queues a LoadScriptTask that waits for the
 * context to be initialized, loads each bundle path in order on a pool thread, then binds the root
 * view and marks the business as loaded. Lifecycle, back-press and dev-support calls are forwarded
 * to the manager, with dev support changed only in debuggable mode.
 */
package com.nd.android.react.wrapper.core.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.UiThread;
import android.util.Log;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;


/**
 * Init ReactInstanceManager,I handle:
 * 控制加载业务bundle
 */
public class NdReactInstance implements DefaultHardwareBackBtnHandler {

    private static final String BASE_DEBUG_BUNDLE_ASSET_NAME = "app_factory/react_app/base/debug/main.bundle";
    private static final String BASE_RELEASE_BUNDLE_ASSET_NAME = "app_factory/react_app/base/release/main.bundle";
    private DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * The latest business-load task; a newer loadBusinessScript call cancels it if it has not
     * finished.
     */
    private LoadScriptTask mPendingTask;
    /**
     * Set true only after the business bundle callback has run.
     */
    private boolean mIsBusinessLoaded = false;
    private boolean mNdDebuggable = false;

    private NdReactPackage mNdReactPackage;
    /**
     * Becomes true when the React context is initialized, and decides whether a new load task runs
     * at once or waits.
     */
    private boolean isInitialized;


    private NdReactInstance(Application application, IInfoProvider infoProvider, boolean debugger) {
        String baseBundleAssetName = "";
        if (debugger) {
            baseBundleAssetName = BASE_DEBUG_BUNDLE_ASSET_NAME;
        } else {
            baseBundleAssetName = BASE_RELEASE_BUNDLE_ASSET_NAME;
        }

        // Starts in BEFORE_CREATE with developer support following the debugger flag; this object
        // is the default back handler so it can forward the action to
        // mDefaultHardwareBackBtnHandler.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .addPackage(new NdMainReactPackage())
                .setApplication(application)
                .setJSMainModulePath("index")
                .setBundleAssetName(baseBundleAssetName)
                .setUIImplementationProvider(new UIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setUseDeveloperSupport(debugger)
                .setDefaultHardwareBackBtnHandler(this);

        mNdDebuggable = debugger;

        // Custom packages from the provider come after the main package and before NdReactPackage;
        // a null list adds none.
        List<ReactPackage> customReactPackages = infoProvider.getCustomReactPackage();
        if (customReactPackages != null) {
            for (ReactPackage customReactPackage : customReactPackages) {
                builder.addPackage(customReactPackage);
            }
        }
        List<ReactViewManagerCreator> viewManagerCreators = infoProvider.getViewManagerCreator();
        mNdReactPackage = new NdReactPackage(viewManagerCreators);

        builder.addPackage(mNdReactPackage);
        mReactInstanceManager = builder.build();
        isInitialized = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    static NdReactInstance createNdReactInstance(Application application, IInfoProvider infoProvider,
                                                 boolean debugger, NdReactInstanceManager.NdReactInstanceEventListener listener) {

        // Loading starts at creation, so the instance can be handed out before its context is
        // ready; listener is told once initialization finishes.
        NdReactInstance ndReactInstance = new NdReactInstance(application, infoProvider, debugger);
        ndReactInstance.loadBaseBundle(listener);
        return ndReactInstance;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void attachActivity(Activity activity) {
        ReactHackUtils.setCurrentActivity(mReactInstanceManager, activity);
    }

    public void forceLifecycleStateToResume() {
        ReactHackUtils.moveResume(mReactInstanceManager, true);
    }

    /**
     * 绑定环境参数到 NdBridgingModule
     */
    public void bindEnvParam(IBridge bridge, Map<String, Object> param) {
        mNdReactPackage.bindEnv(bridge, param);
    }

    public void registerAdditionalPackage(List<ReactPackage> packages) {
        try {
            // Any failure while registering extra packages is only printed, and the call returns
            // normally.
            ReactHackUtils.registerAdditionalPackages(mReactInstanceManager, packages);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setDevSupportEnabled(boolean isDevSupportEnabled) {
        // Does nothing for non-debug instances; when dev support is currently off, the dev options
        // dialog is cleared through ReactHackUtils before the flag changes.
        if (mNdDebuggable) {
            DevSupportManager devSupportManager = mReactInstanceManager.getDevSupportManager();
            if (!devSupportManager.getDevSupportEnabled()) {
                ReactHackUtils.setDevOptionsDialog2Null(devSupportManager);
            }
            devSupportManager.setDevSupportEnabled(isDevSupportEnabled);
        }

    }

    public void loadOtherJsBundles(List<String> filePath) {
        Assertions.assertNotNull(filePath);
    }


    public void setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        this.mDefaultHardwareBackBtnHandler = defaultHardwareBackBtnHandler;
    }

    /**
     * 异步加载业务js
     *
     * @param context              RN_Activity的context
     * @param filePath             业务js路径
     * @param reactRootView        业务rootView
     * @param jsModuleName         注册到JS的module
     * @param businessBundleLoadListener 业务js加载后的回调
     */
    public void loadBusinessScript(Context context, List<String> filePath, ReactRootView reactRootView, String
            jsModuleName, BusinessBundleLoadListener businessBundleLoadListener) {


        // Restores developer support to the debuggable flag, which loadBaseBundle turned off while
        // the base bundle loaded.
        ReactHackUtils.setUseDeveloperSupport(mReactInstanceManager, mNdDebuggable);

        // Only one business load is kept: an unfinished earlier task is cancelled, so its
        // onPostExecute does not run and its callback is never called.
        if (mPendingTask != null && mPendingTask.getStatus() != AsyncTask.Status.FINISHED) {
            mPendingTask.cancel(true);
        }


        // The wrapper binds the module name and the manager to the caller's reactRootView, not to
        // the null view the task passes, before notifying the caller.
        mPendingTask = new LoadScriptTask(context, filePath, new BusinessBundleLoadListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onBusinessBundleLoaded(ReactRootView rootView) {
                ReactHackUtils.setJsModuleName(reactRootView, jsModuleName);
                ReactHackUtils.attachReactInstanceManager(reactRootView, mReactInstanceManager);
                mIsBusinessLoaded = true;
                businessBundleLoadListener.onBusinessBundleLoaded(reactRootView);
                Log.d("NdReactNative", "businessBundle is loaded");
            }

        });


        // Before the context is ready the task stays PENDING and onReactContextInitialized in
        // loadBaseBundle starts it; for example, a call made during startup waits, then runs once
        // when init completes.
        if (isInitialized) {
            mPendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * 等待businessBundleLoadListener回调触发后在使用
     */
    public boolean isBusinessLoaded() {
        return mIsBusinessLoaded;
    }

    /**
     * 加载基础Bundle
     */
    private void loadBaseBundle(final NdReactInstanceManager.NdReactInstanceEventListener listener) {
        // Developer support is off while the base bundle loads; loadBusinessScript sets it back to
        // mNdDebuggable.
        ReactHackUtils.setUseDeveloperSupport(mReactInstanceManager, false);
        ReactInstanceManager reactInstanceManager = mReactInstanceManager;
        // One-shot listener: it removes itself after the first context initialization.
        reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReactContextInitialized(ReactContext context) {
                Log.d("NdReactNative", "onReactContextInitialized");
                // Set before the pending-task check, so loads requested after this point are
                // started directly by loadBusinessScript.
                isInitialized = true;
                if (listener != null) {
                    listener.onInstanceInitialized(NdReactInstance.this);
                }
                //LoadScriptTask创建成功就 executeOnExecutor
                if ((null != mPendingTask) && mPendingTask.getStatus() == AsyncTask.Status.PENDING) {
                    mPendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                mReactInstanceManager.removeReactInstanceEventListener(this);
            }
        });

        //通过 ReactHackUtils 调用 recreateReactContextInBackgroundInner
        ReactHackUtils.recreateReactContextInBackgroundInner(reactInstanceManager);
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        // Without a handler from setDefaultHardwareBackBtnHandler, the default back action does
        // nothing.
        if (null != mDefaultHardwareBackBtnHandler) {
            mDefaultHardwareBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
        mReactInstanceManager.showDevOptionsDialog();
    }

    public void onBackPressed() {
        mReactInstanceManager.onBackPressed();
    }


    public void onPause(Activity mCurrentActivity) {
        mReactInstanceManager.onHostPause(mCurrentActivity);
        // Dev support is switched off while paused and back on in onResume, subject to the
        // debuggable check in setDevSupportEnabled.
        setDevSupportEnabled(false);
    }

    public void onResume(Activity mCurrentActivity, DefaultHardwareBackBtnHandler backBtnHandler) {
        mReactInstanceManager.onHostResume(mCurrentActivity, backBtnHandler);
        setDevSupportEnabled(true);

    }

    @UiThread
    public void onDestroy(Activity mCurrentActivity) {
        // Cancelling first keeps a load that finishes after destroy from calling back into the
        // page.
        if (null != mPendingTask) {
            mPendingTask.cancel(true);
        }
        mReactInstanceManager.onHostDestroy(mCurrentActivity);
    }

    public LifecycleState getLifecycleState() {
        return mReactInstanceManager.getLifecycleState();
    }

    /**
     * In this class it receives the root view passed to loadBusinessScript, through the wrapper
     * listener.
     */
    public interface BusinessBundleLoadListener {
        @UiThread
        void onBusinessBundleLoaded(ReactRootView rootView);
    }


    /**
     * 异步加载业务js
     * <p>
     * 对 ReactHackUtils.loadBusinessScript 进行封装，执行在异步线程
     */
    private final class LoadScriptTask extends AsyncTask<Void, Void, Void> {
        private BusinessBundleLoadListener mBusinessBundleLoadListener;
        private List<String> mJsBundlePaths = new ArrayList<>();
        private Context mContext;

        public LoadScriptTask(Context context, List<String> filePath, BusinessBundleLoadListener businessBundleLoadListener) {
            this.mContext = context;
            this.mJsBundlePaths = filePath;
            this.mBusinessBundleLoadListener = businessBundleLoadListener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() {
            Log.d("NdReactNative", "businessBundle is loading...   path:" + mJsBundlePaths);
        }

        @Override
        protected Void doInBackground(Void... params) {
            //1.loadBundle
            CatalystInstance catalystInstance = ReactHackUtils.getCatalystInstance(mReactInstanceManager);
            // Paths load in list order into the same CatalystInstance; an empty list loads nothing
            // and still reports the bundle as loaded.
            for (String uri : mJsBundlePaths) {
                try {
                    ReactHackUtils.loadBusinessScript(mContext, catalystInstance, uri);
                } catch (RuntimeException e) {
                    // A bundle that failed to load must not report the page as loaded.
                    Log.e("NdReactNative", "businessBundle load failed: " + uri, e);
                    // cancel(false) makes AsyncTask run onCancelled instead of onPostExecute, so
                    // the loaded callback is skipped.
                    cancel(false);
                    return null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isCancelled()) {
                // The null root view here is replaced by the wrapper from loadBusinessScript,
                // which uses the view it captured.
                this.mBusinessBundleLoadListener.onBusinessBundleLoaded(null);
            }
        }
    }

}
