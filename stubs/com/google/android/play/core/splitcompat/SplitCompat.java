// Stand-in for Google Play Core's SplitCompat (served only by Google's own repository): this build has no
// dynamic feature splits, so there is nothing to load.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {

    public static boolean install(Context context) {
        return true;
    }
}
