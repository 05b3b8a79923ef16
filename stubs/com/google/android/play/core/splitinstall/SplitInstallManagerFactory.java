// Stand-in for Google Play Core's SplitInstallManagerFactory.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallManagerFactory {

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager();
    }
}
