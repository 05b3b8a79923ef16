// Stand-in for the photo picker's manager (com.nd.android.sdp.common), absent from the sources: reads the crop result of ChooseACropImageActivity and the picker's result (PhotoPickerActivity, PreviewActivity).
package com.nd.android.sdp.common;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;

public final class PhotoPickerManger {

    private PhotoPickerManger() {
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
