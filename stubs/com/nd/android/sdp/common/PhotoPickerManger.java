// Stand-in for the photo picker's manager (com.nd.android.sdp.common), absent from the sources: reads the crop result of ChooseACropImageActivity.
package com.nd.android.sdp.common;

import android.content.Intent;

import com.nd.android.sdp.common.crop.entity.ICropResult;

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
}
