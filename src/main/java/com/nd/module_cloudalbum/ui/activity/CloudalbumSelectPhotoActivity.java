/*
 * Uploads a new portrait for the current user in two steps. On first creation it opens the photo
 * picker for a single photo. A returned photo is handed to the upload screen, with no album and
 * the owner set in onCreate. The upload screen's result code and data are passed back to whoever
 * started this activity. Every other outcome, such as a cancelled picker, an empty pick or any
 * other request code, just finishes.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseAction;
import com.nd.module_cloudalbum.ui.util.PhotoPickerHelper;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;

/**
 * Uploads a new portrait: the user picks one photo, then the upload screen sends it to the current
 * user's albums; the screen that opened this one gets the upload's result.
 */
public class CloudalbumSelectPhotoActivity extends CloudalbumAbsActivity implements BaseAction {

    /**
     * Request code for the picker result handled in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Request code for the upload screen's result, which is forwarded to this activity's caller.
     */
    private static final int REQUEST_UPLOAD = 2;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CloudalbumSelectPhotoActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The caller receives the upload screen's result code and data in its own onActivityResult
     * under the given requestCode.
     */
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CloudalbumSelectPhotoActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The owner is set before super.onCreate, so both fields are in place while the base
        // class's onCreate runs.
        mOwnerUri = ImUtil.getCurrentUidStr();
        mOwnerType = "OWNER_TYPE_USER";
        super.onCreate(bundle);
        // A saved bundle means the activity is being recreated. The picker is already open or has
        // returned, so opening it again would stack a second picker.
        if (bundle == null) {
            PhotoPickerActivity.startWithConfig(this, REQUEST_PICK, PhotoPickerHelper.buildPicker(1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            if (result != null && result.getPathList() != null && !result.getPathList().isEmpty()) {
                // The picker was built for one photo, so only the first path is used.
                CloudalbumUploadPhotoActivity.launchForResult(this, result.getPathList().get(0), result.isOriginal(),
                        (com.nd.module_cloudalbum.sdk.bean.Album) null, null, REQUEST_UPLOAD, mOwnerUri, mOwnerType, getPhotoTask());
                // Returning keeps the activity open until the upload screen's result arrives.
                return;
            }
        }
        // Without this, the caller gets Android's default RESULT_CANCELED. That happens for a
        // cancelled or empty pick.
        if (requestCode == REQUEST_UPLOAD) {
            setResult(resultCode, data);
        }
        finish();
    }

    /**
     * Routes BaseAction requests through this activity, so their results arrive in this activity's
     * onActivityResult.
     */
    @Override
    public void startActivityForResultAction(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        startActivityForResult(intent, requestCode, options);
    }

    @NonNull
    @Override
    public Context getContextAction() {
        return this;
    }
}
