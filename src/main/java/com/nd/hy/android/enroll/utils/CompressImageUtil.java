package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a picture of an enroll form small enough to upload: halves its size until it fits, then lowers the JPEG
 * quality until the file is under the limit; the copy goes to the cache folder.
 */
public final class CompressImageUtil {

    private CompressImageUtil() {
    }

    /**
     * The file url of the compressed copy, or null when the picture can't be read.
     */
    public static String CompressImage(Context context, String srcUrl, int maxSize) {
        String path = srcUrl.startsWith("file:") ? Uri.parse(srcUrl).getPath() : srcUrl;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((long) (bounds.outWidth / options.inSampleSize) * (bounds.outHeight / options.inSampleSize) * 4 > maxSize * 40L) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File file = new File(context.getCacheDir(), "enroll_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            out.writeTo(fileOut);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file).toString();
    }
}
