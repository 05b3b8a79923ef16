/*
 * Holds the SDK's single Dagger component, which is created on the first getSDKCmp call.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

/**
 * 用户资料 SDK 依赖图的持有者
 */
public enum Dagger {
    instance;

    private volatile SDKCmp mSDKCmp;

    public SDKCmp getSDKCmp() {
        // Double-checked locking: the volatile field makes the built component visible to other
        // threads.
        SDKCmp cmp = mSDKCmp;
        if (cmp == null) {
            synchronized (this) {
                cmp = mSDKCmp;
                if (cmp == null) {
                    mSDKCmp = cmp = DaggerSDKCmp.create();
                }
            }
        }
        return cmp;
    }
}
