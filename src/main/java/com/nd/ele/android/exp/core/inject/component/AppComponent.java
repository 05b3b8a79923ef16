/*
 * Holds one process-wide AppComponent that fills data-layer pages with their data; init must run
 * before get, which otherwise returns null.
 */
package com.nd.ele.android.exp.core.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;

/**
 * 易考核心的依赖注入：给基于数据层的页面填入数据层
 */
public interface AppComponent {

    void inject(BaseExpCoreFragment fragment);

    class Instance {

        /**
         * Volatile so a component set by init on one thread is seen by get on another.
         */
        private static volatile AppComponent sComponent;

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        /**
         * Returns null until init has been called.
         */
        public static AppComponent get() {
            return sComponent;
        }

        private Instance() {
        }
    }
}
