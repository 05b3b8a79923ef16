// Stand-in for part of the maker's live module (com.nd.sdp.livepush.imp.base), absent from the sources: a push page that needs the camera and the microphone: asks for the permissions it lacks when it.
package com.nd.sdp.livepush.imp.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A push page that needs the camera and the microphone: asks for the permissions it lacks when it
 * opens; a page refused one closes.
 */
public class PermissionCheckActivity extends BaseFragmentActivity {

    private static final int REQUEST_PERMISSIONS = 0x4c50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : registerPermission()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    /** The permissions the page needs. */
    public String[] registerPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    /** A permission granted or refused; a refused one closes the page. */
    public void onPermissionsResult(boolean result, String permissionName) {
        if (!result) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                onPermissionsResult(false, permissions[i]);
                return;
            }
        }
        onPermissionsResult(true, null);
    }
}
