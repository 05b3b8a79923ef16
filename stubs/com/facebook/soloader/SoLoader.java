// Stand-in for SoLoader, React Native's loader of its native (.so) libraries. The React Native stand-in in this
// build is plain Java and has no native libraries, so initialising finds nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static boolean sInitialized;

    public static synchronized void init(Context context, boolean nativeExopackage) {
        sInitialized = true;
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }
}
