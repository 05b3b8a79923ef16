/*
 * Center-crops a bitmap to the target aspect ratio and scales it to the target size in a single
 * createBitmap call, returning null if that call throws.
 */
package com.nd.sdp.android.lottiewrapper.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    public BitmapUtils() {}

    public static Bitmap zoomBitmap(Bitmap bitmap,int dscWidth, int dscHeight){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float dscProp = 1.0f * dscWidth / dscHeight;
        float srcProp = 1.0f * width / height;

        float scaleX, scaleY;
        float x, y;
        Matrix matrix = new Matrix();
        // 原图比目标图片更宽更高。按比例缩小高，剪切X
        if (srcProp > dscProp) {
            scaleX = scaleY = 1.0f * dscHeight / height;
            // Integer math here: for a 400x200 source and a 100x100 target, the scale is 0.5 and x
            // = (400 - 100*200/100)/2 = 100, which leaves a centered 200x200 region.
            x = (width - dscWidth * height / dscHeight) / 2;
            y = 0;
        }
        // 原图比目标图片更窄更高。按比例缩小宽，剪切Y
        else if (srcProp < dscProp) {
            scaleX = scaleY = 1.0f * dscWidth / width;
            x = 0;
            y = (height - dscHeight * width / dscWidth) / 2;
        }
        // 原图与目标等比例。
        else {
            scaleX = scaleY = 1.0f * dscWidth / width;
            x = 0;
            y = 0;
        }
        matrix.postScale(scaleX, scaleY);
        //通过以上代码已经获取缩放比例和x偏移或y偏移。接下来像缩放一样获取被剪切后的图片
        Bitmap clipBitmap = null;
        try {
            // Width and height shrink by twice the offset so the crop stays centered, and the
            // matrix then scales that region to about dscWidth by dscHeight, e.g. 200x200 at 0.5
            // becomes 100x100.
            clipBitmap = Bitmap.createBitmap(bitmap, (int  ) x, (int) y, (int) (width - 2 * x), (int) (height - 2 * y), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clipBitmap;
    }
}
