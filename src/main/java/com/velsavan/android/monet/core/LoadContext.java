/*
 * Carries the Context that started a load, an application-context lookup and a sign flag that
 * starts as true.
 */
package com.velsavan.android.monet.core;

import android.content.Context;

/**
 * 一次加载的上下文：发起加载的 Context 及其 Application，以及是否按签名区分缓存。
 */
public class LoadContext {

    private final Context mContext;
    private boolean mSign = true;

    public LoadContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getAppContext() {
        Context app = mContext.getApplicationContext();
        // Falls back to the given Context when it has no application context.
        return app != null ? app : mContext;
    }

    /**
     * 设置缓存键是否带签名，返回本对象
     */
    public LoadContext resetSign(boolean sign) {
        mSign = sign;
        return this;
    }

    public boolean isSign() {
        return mSign;
    }
}
