package com.nd.module_collections.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runs an action that needs a permission: at once when it is granted, else after asking for it
 * (the user taps again once granted).
 */
public final class PermissionUtil {
    private static final int REQUEST_PERMISSION = 0x0C01;

    public interface DealEvent {
        void deal();
    }

    private PermissionUtil() {
    }

    public static void clickWithPermission(Context context, String permission, DealEvent event) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            event.deal();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_PERMISSION);
        }
    }
}
