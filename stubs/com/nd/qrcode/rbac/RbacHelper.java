// Stand-in for the QR component's role-based permission check (absent from the sources): with support enabled
// (component property rbac_support_enable), scanned content goes on only for a signed-in user who is no guest.
package com.nd.qrcode.rbac;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;

public final class RbacHelper {
    private static volatile boolean sSupportEnable;
    private static volatile boolean sAllowed;

    private RbacHelper() {
    }

    public static void setSupportEnable(boolean supportEnable) {
        sSupportEnable = supportEnable;
    }

    public static boolean isSupportEnable() {
        return sSupportEnable;
    }

    /** Reads the current user's permission. */
    public static void initialize() {
        UCManager manager = UCManager.getInstance();
        sAllowed = manager.getCurrentUser() != null && !manager.isGuest();
    }

    /** Reads the permission again for the user who signed in. */
    public static void onLogin() {
        initialize();
    }

    public static boolean needCheck(String content) {
        return sSupportEnable && !TextUtils.isEmpty(content);
    }

    /** Runs the action at once without a check; with one, only when the user may, telling the callback either way. */
    public static void checkAndRun(Runnable action, boolean check, ScanCallback callback) {
        if (!check) {
            action.run();
            return;
        }
        if (callback != null) {
            callback.before();
        }
        initialize();
        if (sAllowed) {
            action.run();
            if (callback != null) {
                callback.onNext();
            }
        } else if (callback != null) {
            callback.onError();
        }
    }

    public static void onCheckError(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.qrcode_no_permission_to_scan, Toast.LENGTH_SHORT).show();
        }
    }
}
