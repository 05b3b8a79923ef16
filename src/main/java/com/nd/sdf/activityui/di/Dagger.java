/*
 * Enum singleton that builds the ActCmp graph through DaggerActCmp.create on first use and reuses
 * it afterwards.
 */
package com.nd.sdf.activityui.di;

import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.di.component.DaggerActCmp;

/**
 * 活动组件依赖图的持有者：第一次取用时建立
 */
public enum Dagger {
    instance;

    private volatile ActCmp mActCmp;

    public ActCmp actCmp() {
        // The volatile field is read once into a local; the second check under the lock ensures
        // that two racing threads still create the graph only once.
        ActCmp cmp = mActCmp;
        if (cmp == null) {
            synchronized (this) {
                cmp = mActCmp;
                if (cmp == null) {
                    mActCmp = cmp = DaggerActCmp.create();
                }
            }
        }
        return cmp;
    }
}
