// Stand-in for Tencent X5 (TBS) SDK's QbSdk: there is no X5 core to load here, so initialising reports the core
// as initialised and the X5 view as not available (pages run on the system android.webkit core).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private static volatile boolean sCoreInited = false;

    public static boolean isTbsCoreInited() {
        return sCoreInited;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        sCoreInited = true;
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }
}
