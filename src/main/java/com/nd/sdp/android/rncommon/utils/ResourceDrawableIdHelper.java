/*
 * Maps a drawable name from JS to a resource id in the app's own package.
 */
package com.nd.sdp.android.rncommon.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 图片资源名转资源 id
 */
public class ResourceDrawableIdHelper {

    /**
     * 名称不区分大小写，"-" 当作 "_"，如 "ic-ok" 对应 drawable/ic_ok；空名或没有该资源时为 0
     */
    public static int getResourceresId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // This step normalizes the name first, so "Ic-OK" becomes "ic_ok" before the lookup.
        name = name.toLowerCase().replace("-", "_");
        // getIdentifier searches only the drawable type in this package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
