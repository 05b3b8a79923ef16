package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;

/**
 * 各种图片尺寸工具类，统一给图片加尺寸参数
 */
public class ImageSizeUtil {

    /**
     * 获取图片地址字符串，长宽参数字符串已添加
     */
    public static String getSizeImageUrl(String imageUrl, int width, int height) {
        // Empty or null input returns an empty string, never null.
        String resultString = "";
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                // The extension is taken from the last dot, so "a/b.png" with 100 and 50 gives
                // "a/b.png!f100x50.png"; a URL with no dot in its last path segment throws, is
                // caught, and yields an empty string.
                int dotIndex = imageUrl.lastIndexOf(".");
                if (dotIndex < imageUrl.lastIndexOf("/")) {
                    dotIndex = -1;
                }
                String imageType = imageUrl.substring(dotIndex);
                resultString = imageUrl + "!f" + width + "x" + height + imageType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 获取列表项图片地址
     */
    public static String getItemImageUrl(Context context, String imageUrl) {
        // Width uses getDimensionPixelSize, which rounds and is at least 1 for a non-zero size,
        // while height uses getDimensionPixelOffset, which truncates, so the two can round
        // differently.
        int width = context.getResources()
                .getDimensionPixelSize(R.dimen.ele_etc_pic_item_width_1);
        int height = context.getResources()
                .getDimensionPixelOffset(R.dimen.ele_etc_pic_item_height_1);
        return getSizeImageUrl(imageUrl, width, height);
    }
}
