/*
 * On creation, collects the permissions the subclass declares that are not yet granted and asks
 * for all of them in one system request. The answer comes back through onRequestPermissionsResult,
 * which reports either the first refused permission or a single success. When nothing is missing,
 * no request is made and onPermissionsResult is never called.
 */
package com.nd.sdp.live.impl.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that needs permissions ({@link #registerPermission()}): asks for those it lacks when it
 * opens and tells the page each answer.
 */
public abstract class PermissionCheckActivity extends BaseFragmentActivity {

    /**
     * The request code ties the system's answer to this request; answers carrying any other code
     * are passed to the superclass and then ignored here.
     */
    private static final int REQUEST_PERMISSIONS = 0x4c50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        String[] permissions = registerPermission();
        // A null array from registerPermission means nothing is checked and no request is made.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (!missing.isEmpty()) {
            // Only the missing permissions are requested, so granted ones are not asked for again.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    /** The permissions the page needs. */
    public abstract String[] registerPermission();

    /** A permission refused (with its name), or all granted (true, null). */
    public abstract void onPermissionsResult(boolean result, String permissionName);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform gives empty result arrays for a cancelled request; the page then hears
        // nothing at all.
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        // Stops at the first refusal in request order, so when two permissions are refused only
        // the first is named.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                onPermissionsResult(false, permissions[i]);
                return;
            }
        }
        onPermissionsResult(true, null);
    }
}
