/*
 * Static helpers to find the Activity behind a wrapped context and to wrap a context with a theme.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * 主题相关的工具
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    /**
     * 沿着 ContextWrapper 的 base 链找到所在的 Activity，找不到返回 null
     */
    public static Activity contextWrapperToActivity(Context context) {
        // Walks the base-context chain and returns the first Activity. It returns null at a null
        // context, at a non-wrapper, or at a wrapper whose base is itself, which prevents an
        // endless loop.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /**
     * 主题包装过的 context（ContextThemeWrapper 等）所在的 Activity，找不到返回 null
     */
    public static Activity contextThemeWrapperToActivity(Context context) {
        // Same walk as contextWrapperToActivity, since ContextThemeWrapper is itself a
        // ContextWrapper.
        return contextWrapperToActivity(context);
    }

    /**
     * 用指定主题包装 context 后的 LayoutInflater
     */
    public static LayoutInflater getThemeInflater(Context context, @StyleRes int theme) {
        return LayoutInflater.from(getThemeContext(context, theme));
    }

    /**
     * 用指定主题包装后的 context
     */
    public static Context getThemeContext(Context context, @StyleRes int theme) {
        // Builds a new wrapper on each call.
        return new ContextThemeWrapper(context, theme);
    }
}
