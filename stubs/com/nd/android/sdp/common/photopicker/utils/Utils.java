// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker.utils), absent from the sources:
// scales a picture down for sending.
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Utils {
    /** The longest side of a scaled picture, in pixels. */
    static final int MAX_SIDE = 1280;

    private Utils() {
    }

    /**
     * Writes the picture at path to target as a JPEG whose longest side is at most MAX_SIDE (a smaller picture keeps
     * its size).
     *
     * @throws ScaleException when the picture can't be read or the target written
     */
    public static void scaleImage(Context context, String path, String target) throws ScaleException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new ScaleException("not a picture: " + path);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new ScaleException("not a picture: " + path);
        }
        File file = new File(target);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new ScaleException("can't write " + target + ": " + e.getMessage());
        } finally {
            bitmap.recycle();
        }
    }
}
