// Stand-in for the photo picker's "choose and crop an image" page (com.nd.android.sdp.common), absent from the sources: asks the system for an image; the cropped file's path comes back in the extra "crop_image_path" where a crop page answers.
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;

public final class ChooseACropImageActivity {

    private ChooseACropImageActivity() {
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
