/*
 * Starts the shared photo picker with images only, the camera shown, originals requested and a
 * common done-button label. The poster picker allows one image and preselects earlier choices,
 * while the image pickers allow nine when called from a fragment or a count the caller gives when
 * called from an activity.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;

public class PhotoPickerHelper {

    /**
     * 选择活动封面
     */
    public static void startPhotoPickerForPoster(Fragment fragment, int requestCode,
                                                 ArrayList<String> selectedPhotos) {

        // Limited to one image, and selectedPhotos are passed so the picker opens with them
        // already chosen.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(1)
                .setChooseImages(selectedPhotos)
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.act_dialog_button_positive_1)
                .build();
        PhotoPickerManger.startPhotoPicker(fragment, requestCode, config);
    }

    /**
     * 多图选择器
     */
    public static void startPhotoPickerForImages(Fragment fragment, int requestCode) {
        // Unlike the poster picker, no earlier selection is passed, so the picker opens with
        // nothing chosen.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(9)
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.act_dialog_button_positive_1)
                .build();
        PhotoPickerManger.startPhotoPicker(fragment, requestCode, config);
    }

    public static void startPhotoPickerForImages(Activity activity, int requestCode, int maxCount) {
        // The limit comes from the caller instead of the fixed nine, and the result goes back to
        // the activity under requestCode.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(maxCount)
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.act_dialog_button_positive_1)
                .build();
        PhotoPickerManger.startPhotoPicker(activity, requestCode, config);
    }
}
