/*
 * Holds one process-wide IDefaultPackageGetter in a static field; setGetter replaces it and
 * getGetter returns it, which is null until something is set.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.support.annotation.Keep;

@Keep
public class DefaultPackageGetterHelper {
    private static IDefaultPackageGetter sGetter;

    public static IDefaultPackageGetter getGetter() {
        return sGetter;
    }

    public static void setGetter(IDefaultPackageGetter mGetter) {
        DefaultPackageGetterHelper.sGetter = mGetter;
    }
}
