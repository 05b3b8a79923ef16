package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.nd.app.factory.zjyx.R;

/**
 * Runs an action that needs a permission (such as writing the photo to storage) only when the
 * app holds the permission; else tells the user it is missing.
 */
public final class PermissionUtil {

    /** The action to run once the permission is held. */
    public interface DealEvent {
        void deal();
    }

    private PermissionUtil() {
    }

    public static void clickWithPermission(Context context, String permission, DealEvent event) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            event.deal();
        } else {
            ToastUtils.display(context, R.string.cloudalbum_permission_denied);
        }
    }
}
