/*
 * Singleton that decodes an image file at a power-of-two sample size chosen from the file's bounds
 * and the requested size.
 */
package com.nd.smartcan.commons.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片解码：按要求的宽高取样解码，省内存
 */
public final class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 解码图片文件，宽高缩到不小于 reqWidth x reqHeight 的最小 2 的幂取样；读不出时为 null
     *
     * @param quality 调用方的质量值（解码不使用）
     */
    public Bitmap getBitmapFromFile(File file, int reqWidth, int reqHeight, int quality) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles while the next step still meets both sizes: 4000x3000 asked for 1000x700
            // goes 1, 2, 4 and stops because 4000/8 is under 1000, which gives about 1000x750.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        // Fresh options drop inJustDecodeBounds, which would otherwise make decodeFile return no
        // bitmap again.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
