/*
 * Converts between Bitmap, compressed bytes and Base64 text, renders a View into a Base64 string,
 * and writes bitmaps to a file path. Both encoding paths compress to WEBP before Base64 encoding,
 * so stringToBitmap can turn their output back into a Bitmap.
 */
package com.nd.pad.iclassroom.write.support.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {


    /**
     * 字符串转位图
     *
     * @param base64 base64编码的字符串
     * @return 位图
     */
    public static Bitmap stringToBitmap(String base64) {
        Bitmap bitmap = null;
        try {
            // Malformed Base64 throws and is logged, giving null. Bytes
            // that are not an image also give null, from decodeByteArray.
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            LogUtils.e(Log.getStackTraceString(e));
        }
        return bitmap;
    }


    /**
     * 位图转字符串
     *
     * @param bitmap 位图
     * @return base64编码的字符串
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 80, bStream);
        byte[] bytes = bStream.toByteArray();
        // Base64.DEFAULT inserts line breaks in the output; decoding with DEFAULT, as
        // stringToBitmap does, accepts them.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Base64编码view
     *
     * @param view view
     * @return Base64编码的字符串
     */
    public static String screenViewToString(View view) {

        // The bitmap takes the view's current size. A view that has not been laid out yet has zero
        // width or height, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the negative scroll offset puts the currently visible region of the view at
        // the bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);

        String picString = null;

        if (bitmap != null) {
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, bStream);
            byte[] bytes = bStream.toByteArray();
            picString = Base64.encodeToString(bytes, Base64.DEFAULT);
            // The bitmap is recycled once its bytes are encoded, since only the string leaves this
            // method.
            bitmap.recycle();
        }

        return picString;
    }


    /**
     * 保存图片成Webp格式
     *
     * @param bitmap   位图
     * @param fullPath webp文件的完全路径
     * @param quality  图片质量，取值0-100
     * @return 是否保存成功
     */
    @SuppressWarnings("unused")
    public static boolean saveBitmapWithWebp(Bitmap bitmap, String fullPath, int quality) {
        return saveBitmap(bitmap, fullPath, Bitmap.CompressFormat.WEBP, quality);
    }

    /**
     * 保存图片成PNG格式
     *
     * @param bitmap   位图
     * @param fullPath PNG文件的完全路径
     * @param quality  图片质量，取值0-100
     * @return 是否保存成功
     */
    public static boolean saveBitmapWithPNG(Bitmap bitmap, String fullPath, int quality) {
        return saveBitmap(bitmap, fullPath, Bitmap.CompressFormat.PNG, quality);
    }

    /**
     * Returns compress's own result, which is false when encoding fails. A path that cannot be
     * opened is logged and also gives false. For PNG the quality argument has no effect.
     */
    private static boolean saveBitmap(Bitmap bitmap, String fullPath, Bitmap.CompressFormat format, int quality) {
        try {
            FileOutputStream fout = new FileOutputStream(fullPath);
            boolean compressed = bitmap.compress(format, quality, fout);
            fout.close();
            return compressed;
        } catch (FileNotFoundException e) {
            LogUtils.e(Log.getStackTraceString(e));
        } catch (IOException ioe) {
            LogUtils.e(Log.getStackTraceString(ioe));
        }
        return false;
    }
}
