/*
 * Reports whether the running app was built debuggable by testing one bit of its ApplicationInfo
 * flags; any failure while reading the info is printed and the answer stays false.
 */
package com.nd.sdp.im.common.executor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;

public class ApkUtils {
    public ApkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isDebugable(Context context) {
        boolean isDebug = false;

        try {
            ApplicationInfo info = context.getApplicationInfo();
            // This is true only for builds
            // marked debuggable in the manifest.
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Still false when getApplicationInfo throws, for example on a null context, because the
        // exception is caught and the default is never overwritten.
        return isDebug;
    }
}
