/*
 * Converts Base64 text into a Bitmap and writes bitmaps to files as PNG, logging failures through
 * LogUtils instead of throwing. Decoding returns null and saving returns false on failure, so
 * callers check the result rather than catch.
 */
package com.nd.sdp.module.bridge.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {

    private static final String TAG = Constants.TAG;

    private BitmapUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Base64转Bitmap
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 throws IllegalArgumentException here, and BitmapFactory returns
            // null for bytes that are not a decodable image; both cases end with a null return.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            LogUtils.e(TAG, "string to Bitmap error" + android.util.Log.getStackTraceString(e));
        }

        return bitmap;
    }

    /**
     * 保存图片为PNG格式
     */
    public static boolean saveBitmapWithPNG(Bitmap bitmap, String fullPath) {
        // Any existing file at fullPath is overwritten, because FileOutputStream truncates by
        // default.
        return saveBitmap(bitmap, fullPath, Bitmap.CompressFormat.PNG);
    }

    /**
     * Returns false when opening, compressing or closing the file fails. A null bitmap throws a
     * NullPointerException that is not caught here.
     */
    private static boolean saveBitmap(Bitmap bitmap, String fullPath, Bitmap.CompressFormat type) {
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(fullPath);
            // The quality of 100 has no effect for PNG, which is lossless; the returned flag
            // reports whether compression wrote the bitmap.
            boolean compressed = bitmap.compress(type, 100, fOut);
            fOut.close();
            return compressed;
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, "screenShot error" + android.util.Log.getStackTraceString(e));
            return false;
        } catch (IOException e) {
            LogUtils.e(TAG, "screenShot error" + android.util.Log.getStackTraceString(e));
            return false;
        }
    }
}
