/*
 * Static holder for one Context, which is null until setContext runs.
 */
package com.velsavan.android.monet.core;

import android.content.Context;

/**
 * 图片库持有的 Application Context。
 */
public final class MonetContext {

    private static Context sContext;

    private MonetContext() {
    }

    public static void setContext(Context context) {
        // Stores the application context when there is one, so a passed Activity is not kept.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
