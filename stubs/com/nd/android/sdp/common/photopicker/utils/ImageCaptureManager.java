// Stand-in for com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager of the maker's photo picker SDK,
// absent from the sources: makes the camera's take-picture intent into a new file of the app's pictures folder,
// keeps that file's path, and has the media scanner add it.
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageCaptureManager {
    private final Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        mContext = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        File file = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void galleryAddPic() {
        if (mCurrentPhotoPath != null) {
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scan.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
            mContext.sendBroadcast(scan);
        }
    }
}
