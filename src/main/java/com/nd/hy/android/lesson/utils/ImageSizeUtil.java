/*
 * Builds a sized variant of an image URL by appending "!f", the width, "x", the height and then
 * the original extension again. getItemImageUrl supplies the list-item dimensions read from
 * resources. A failure or a URL without an extension yields "" rather than null.
 */
package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;

public class ImageSizeUtil {


    public ImageSizeUtil() {
    }

    public static String getSizeImageUrl(String sourceUrl, int widthPixel, int heightPixel) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(sourceUrl)) {
                // Everything from the last dot onward, dot included, is reused as the suffix; with
                // no dot in the last path segment the result stays "".
                int dotIndex = sourceUrl.lastIndexOf(".");
                // Comparing with the last slash keeps the dot inside the final path segment; for
                // "a/b.png" with 100 and 80 the result is "a/b.png!f100x80.png".
                if (dotIndex > sourceUrl.lastIndexOf("/")) {
                    String imageType = sourceUrl.substring(dotIndex);
                    result = sourceUrl + "!f" + widthPixel + "x" + heightPixel + imageType;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    public static String getItemImageUrl(Context context, String path) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.e_lesson_pic_item_width_1);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.e_lesson_pic_item_height_1);
        return ImageSizeUtil.getSizeImageUrl(path, width, height);
    }
}
