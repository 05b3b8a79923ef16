package com.nd.module_im.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.zjyx.R;

/**
 * Runtime permissions the chat's bottom functions need before they start.
 */
public final class PermissionUtils {
    /** Request code of the picture picker; the chat sends the pictures picked (ChatFragment 19). */
    public static final int REQUEST_CODE_PICK_PHOTO = 19;
    private static final int REQUEST_CODE_STORAGE = 0x1901;

    private PermissionUtils() {
    }

    /**
     * Asks for the storage permission when it is missing; with it, opens the picture picker for
     * the chat shown in the activity (its result goes to that chat).
     */
    public static void ensurePhotoAndStart(Activity activity) {
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE);
            return;
        }
        PickerConfig config = new PickerConfig.Builder().build();
        Fragment chat = null;
        if (activity instanceof FragmentActivity) {
            chat = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.im_chat_fragment_container);
        }
        if (chat != null) {
            PhotoPickerActivity.startWithConfig(chat, REQUEST_CODE_PICK_PHOTO, config);
        } else {
            PhotoPickerActivity.startWithConfig(activity, REQUEST_CODE_PICK_PHOTO, config);
        }
    }
}
