/*
 * Builds resized image addresses by adding a size suffix to an image URL, either with given
 * dimensions or with the search list item's dimension resources.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;

public class ImageSizeUtil {

    /** 根据图片地址、宽、高返回按照大小截图后的图片地址 */
    public static String getSizeImageUrl(String imageUrl, int towidth,
                                         int toheight) {
        String sizeUrl = "";
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                // 取到图片的后缀名
                int num = imageUrl.lastIndexOf(".");
                // Takes the extension including the dot; for example, pic.jpg with 100 and 80
                // gives pic.jpg!f100x80.jpg, while a URL with no dot makes substring(-1) throw and
                // leaves the empty result.
                String subUrl = imageUrl.substring(num);

                sizeUrl = imageUrl + "!f" + towidth + "x" + toheight + subUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeUrl;
    }

    /** 按列表项图片尺寸返回截图后的图片地址 */
    public static String getItemImageUrl(Context context, String imageUrl) {
        int witdh = context.getResources().getDimensionPixelSize(R.dimen.ele_mysearch_pic_item_width_1);
        // Width comes from getDimensionPixelSize, which rounds, and height from
        // getDimensionPixelOffset, which truncates.
        int height = context.getResources().getDimensionPixelOffset(R.dimen.ele_mysearch_pic_item_height_1);
        String url = getSizeImageUrl(imageUrl, witdh, height);
        return url;
    }
}
