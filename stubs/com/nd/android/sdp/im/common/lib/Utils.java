// Stand-in for the maker's IM common library (com.nd.android.sdp.im.common.lib), absent from the sources:
// scales a picture down for upload.
package com.nd.android.sdp.im.common.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import java.io.FileOutputStream;
import java.io.IOException;

public final class Utils {
    /** The longest side of a scaled picture, in pixels. */
    private static final int MAX_SIDE = 1280;

    private Utils() {
    }

    /**
     * Writes the picture at source to dest as a JPEG whose longest side is at most MAX_SIDE pixels.
     */
    public static void scaleImage(Context context, String source, String dest) throws ScaleException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new ScaleException("not a picture: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new ScaleException("cannot decode: " + source);
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new ScaleException(e.getMessage());
        } finally {
            bitmap.recycle();
        }
    }
}
