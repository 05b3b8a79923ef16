// Stand-in for the photo picker's manager (com.nd.android.sdp.common), absent from the sources: reads the crop result of ChooseACropImageActivity and the picker's result (PhotoPickerActivity, PreviewActivity).
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;

public final class PhotoPickerManger {

    private PhotoPickerManger() {
    }

    /** Opens the picker page with the given settings; its result comes back under requestCode. */
    public static void startPhotoPicker(Activity activity, int requestCode, PickerConfig config) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, config);
    }

    /** Opens the picker page from a fragment; the result comes back to the fragment under requestCode. */
    public static void startPhotoPicker(android.support.v4.app.Fragment fragment, int requestCode, PickerConfig config) {
        PhotoPickerActivity.startWithConfig(fragment, requestCode, config);
    }

    /** Opens the choose-and-crop page; the crop page's aspect ratio (aspectX:aspectY) is not kept by this page. */
    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY) {
        ChooseACropImageActivity.start(activity, requestCode);
    }

    public static ICropResult getCropResultFromActivityResult(Intent data) {
        final String path = data == null ? null : data.getStringExtra("crop_image_path");
        return new ICropResult() {
            @Override
            public String getCropPath() {
                return path;
            }
        };
    }

    /** The picker's result with the kind of each file (by its extension's mime type), null when there is none. */
    public static PhotoIncludeVideoResult getPickerResultFromActivityResult(Intent data) {
        PhotoPickerResult result = data == null ? null
                : (PhotoPickerResult) data.getParcelableExtra(PreviewActivity.EXTRA_RESULT);
        if (result == null) {
            return null;
        }
        ArrayList<IPickerData> list = new ArrayList<>();
        for (final String path : result.getPathList()) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(path);
            String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            final MediaType type = mime != null && mime.startsWith("video/") ? MediaType.VIDEO : MediaType.IMAGE;
            list.add(new IPickerData() {
                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public MediaType getMediaType() {
                    return type;
                }
            });
        }
        return new PhotoIncludeVideoResult(list, result.isOriginal());
    }
}
