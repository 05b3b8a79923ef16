/*
 * Process-wide holder that keeps one preloaded NdReactInstance ready. init creates the singleton
 * once, and its constructor starts loading the first instance; popNdReactInstance hands that
 * instance out and at once starts preparing the next. sDebuggable is read only when an instance is
 * created, so changing it affects later instances only. init and popNdReactInstance are marked for
 * the UI thread, and the fields have no locking.
 */
package com.nd.android.react.wrapper.core.shell;

import android.app.Application;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.Log;

import com.facebook.infer.annotation.Assertions;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.sdp.imapp.fix.Hack;

/**
 * RN实例管理<b>ReactInstanceManager</b>，提供以下功能：
 * 创建{@link NdReactInstance}
 * 单例模式
 */
public class NdReactInstanceManager {

    private static NdReactInstanceManager mInstance;
    /**
     * Read at each instance creation: after init(app, p, true) and then setDebuggable(false), the
     * next pop still returns the prepared debug instance, and only its replacement is built
     * without debugging.
     */
    static boolean sDebuggable = true;

    private Application mApplication;
    private NdReactInstance mCurrentReactInstance;
    private IInfoProvider mInfoProvider;

    private NdReactInstanceManager(Application application, IInfoProvider infoProvider) {
        this.mInfoProvider = infoProvider;
        this.mApplication = application;
        createNdReactInstance(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 先调用init初始化后才能使用getInstance,否则抛出异常
     *
     * @param application 传入当前上下文即可
     * @param infoProvider 包含Bridge和Module的相关信息
     * @param debuggable   是否是debug环境
     */
    @UiThread
    public static NdReactInstanceManager init(Application application, IInfoProvider infoProvider,
                                              boolean debuggable) {
        // A repeat init updates the flag but keeps the existing singleton along with its
        // application and provider.
        sDebuggable = debuggable;
        if (null == mInstance) {
            mInstance = new NdReactInstanceManager(application, infoProvider);
        }
        return mInstance;
    }

    /**
     * 获取单例，不是线程安全的
     */
    public static NdReactInstanceManager getInstance() {
        return Assertions.assertNotNull(mInstance, "NdReactInstanceManager should be initialized" + "before used");
    }

    @UiThread
    public NdReactInstance popNdReactInstance() {
        if (null == mCurrentReactInstance) {
            createNdReactInstance(null);
        }
        NdReactInstance ndRnInstance = mCurrentReactInstance;
        // The handed-out instance gets dev support and the new spare gets it off; both calls act
        // only for debuggable instances.
        ndRnInstance.setDevSupportEnabled(true);
        mCurrentReactInstance = null;

        // mCurrentReactInstance was just cleared, so this call always builds a fresh spare.
        createNdReactInstance(null);
        mCurrentReactInstance.setDevSupportEnabled(false);
        return ndRnInstance;
    }

    private void createNdReactInstance(@Nullable NdReactInstanceManager.NdReactInstanceEventListener listener) {
        if (null == mCurrentReactInstance) {
            Log.d("NdReactNative", "create new NdReactInstance");
            mCurrentReactInstance = NdReactInstance.createNdReactInstance(mApplication, mInfoProvider, sDebuggable,
                    listener);
        } else {
            Log.d("NdReactNative", "NdReactInstance has been prepared." +
                    "Just use it");
            // With an instance already prepared, the listener is notified at once, whether or not
            // its context has finished initializing.
            if (null != listener) {
                listener.onInstanceInitialized(mCurrentReactInstance);
            }

        }

    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public interface NdReactInstanceEventListener {

        void onInstanceInitialized(NdReactInstance instance);
    }
}
