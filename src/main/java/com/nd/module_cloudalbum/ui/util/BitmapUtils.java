package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a photo for upload: turns it upright by its EXIF rotation, and scales it down to at most
 * MAX_SIDE pixels on its longer side (the original is kept when asked for).
 */
public final class BitmapUtils {

    private static final int MAX_SIDE = 1920;

    private BitmapUtils() {
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static String save(Context context, Bitmap bitmap, String prefix) throws IOException {
        File file = File.createTempFile(prefix, ".jpg", context.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** The path of an upright copy of the photo, or the path itself when it needs no turning. */
    public static String checkImageDegree(Context context, String path) {
        int degree = readDegree(path);
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            return save(context, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true),
                    "cloudalbum_rotated");
        } catch (IOException e) {
            return path;
        }
    }

    /** The path of a scaled-down copy of the photo; the path itself for the original or a small photo. */
    public static String compressImageByPixel(Context context, String path, boolean isOriginal) {
        if (isOriginal) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= MAX_SIDE) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while ((longer + options.inSampleSize - 1) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try {
            return save(context, bitmap, "cloudalbum_compressed");
        } catch (IOException e) {
            return path;
        }
    }
}
