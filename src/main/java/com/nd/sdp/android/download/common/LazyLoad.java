/*
 * Holds two process-wide static settings, a lazy-init key and a component id, and builds lazy page
 * delegates for activities and fragments from the current key. The setters change the values for
 * every later caller, so a key must be set before a delegate is requested for it to take effect.
 */
package com.nd.sdp.android.download.common;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity及Fragment懒加载相关
 */
public class LazyLoad {
    
    /**
     * These defaults are public and non-final, so they can be reassigned; the private fields copy
     * them only once, when the class is initialized.
     */
    public static String DEFAULT_COMPONENT_KEY = "ecourse";
    public static String DEFAULT_COMPONENT_ID = "com.nd.sdp.component.elearning-course";
    
    private static String keyLazyInit = DEFAULT_COMPONENT_KEY;
    private static String sComponentId = DEFAULT_COMPONENT_ID;

    public LazyLoad() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getKeyLazyInit() {
        return keyLazyInit;
    }

    public static void setKeyLazyInit(String keyLazyInit) {
        LazyLoad.keyLazyInit = keyLazyInit;
    }

    public static String getComponentId() {
        return sComponentId;
    }

    public static void setComponentId(String componentId) {
        LazyLoad.sComponentId = componentId;
    }

    public static RxPageDelegate getLazyActivityDelegate(Object host, ICallback<Bundle> callback) {
        // A null key selects the delegate constructor that takes no key; any non-null key,
        // including the default, is passed through.
        return keyLazyInit != null ? new LazyActivityPageDelegate(host, callback, keyLazyInit) : new LazyActivityPageDelegate(host, callback);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        return keyLazyInit != null ? new LazyFragmentPageDelegate(host, callback, keyLazyInit) : new LazyFragmentPageDelegate(host, callback);
    }
}
