/*
 * Rewrites image URLs before loading. It appends a size parameter chosen from a fixed set of
 * thumbnail buckets, optionally appends a webp format parameter, and strips an attachment flag.
 * preProcessingImageUrl chains getSizeFormSize, changeToWebp and removeAttachment in that order.
 */
package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.smartcan.content.CsManager;

/**
 * 图片预处理,方便优化图片加载速度
 */

public class ImagePreProcessUtils {

    /**
     * 对照片做预处理：重新格式化url,设置合适的缩略图
     *
     * @param originUrl 原始图片链接
     * @param imageSize 用于指定控件大小,将获取对应的image大小
     * @return 预处理后的图片链接
     */
    public static String preProcessingImageUrl(String originUrl, int imageSize) {
        return preProcessingImageUrl(originUrl, imageSize, true);
    }

    /**
     * 对照片做预处理：重新格式化url并自动添加图片格式
     *
     * @param originUrl   原始图片链接
     * @param imageSize   用于指定控件大小,将获取对应的image大小
     * @param changeWebp 是否支持webp
     * @return 预处理后的图片链接
     */
    public static String preProcessingImageUrl(String originUrl, int imageSize, Boolean changeWebp) {
        // Null or empty input is returned unchanged.
        String url = originUrl;
        if (!TextUtils.isEmpty(originUrl)) {
            // A URL that already carries size= keeps its size. An imageSize of 0 or less skips
            // this step, so getSizeFormSize never sees such a value from here.
            if (!originUrl.contains("size=") && imageSize > 0) {
                // Example: imageSize 300 falls in the 240 bucket, giving "?size=" plus SIZE_240's
                // number, or "&size=" when the URL already has a query.
                int sizeNum = getSizeFormSize(imageSize).getSize();
                if (url.contains("?")) {
                    url += "&size=" + sizeNum;
                } else {
                    url += "?size=" + sizeNum;
                }
            }
            // changeWebp is a boxed Boolean, so passing null throws on unboxing.
            if (changeWebp) {
                url = changeToWebp(url);
            }

            url = removeAttachment(url);
        }
        return url;
    }

    /**
     * Removes the flag when it follows other parameters, or when it comes first in the query with
     * another parameter after it. "?attachment=true" on its own is left as it is. A null url
     * throws.
     */
    public static String removeAttachment(String url) {
        if (url.contains("&attachment=true")) {
            url = url.replace("&attachment=true", "");
        } else if (url.contains("?attachment=true&")) {
            url = url.replace("attachment=true&", "");
        }
        return url;
    }

    /**
     * getSizeFormSize
     *
     * @param imageSize 指定控件大小
     * @return 对应的规定的image大小
     */
    public static CsManager.CS_FILE_SIZE getSizeFormSize(int imageSize) {
        // Buckets round down: 119 gives SIZE_80, 120 gives SIZE_120, 959 gives SIZE_480, and
        // anything from 960 up gives SIZE_960.
        if (imageSize <= 0) {
            throw new IllegalArgumentException("ImageSize must be > 0");
        }

        CsManager.CS_FILE_SIZE sizeNum;
        if (imageSize < 120) {
            sizeNum = CsManager.CS_FILE_SIZE.SIZE_80;
        } else if (imageSize < 240) {
            sizeNum = CsManager.CS_FILE_SIZE.SIZE_120;
        } else if (imageSize < 480) {
            sizeNum = CsManager.CS_FILE_SIZE.SIZE_240;
        } else if (imageSize < 960) {
            sizeNum = CsManager.CS_FILE_SIZE.SIZE_480;
        } else {
            sizeNum = CsManager.CS_FILE_SIZE.SIZE_960;
        }
        return sizeNum;
    }

    /**
     * 判断图片是否需要转换为WEBP格式,目前支持按API版本判断
     *
     * @param imageUrl 原始url
     * @return 变更后url
     */
    public static String changeToWebp(String imageUrl) {
        // Unlike preProcessingImageUrl, empty input throws instead of being returned.
        if (TextUtils.isEmpty(imageUrl)) {
            throw new IllegalArgumentException("imageUrl must not be null");
        }
        String newUrl = imageUrl;
        //API>=18,WebP格式开启,已经有扩展名的不再添加
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && !imageUrl.contains("ext=webp")) {
            if (imageUrl.contains("?")) {
                newUrl += "&ext=webp";
            } else {
                newUrl += "?ext=webp";
            }
        }
        return newUrl;
    }

    /**
     * 获取屏幕宽度像素
     */
    public static int getWidthPixels(Context context) {
        if (context == null)
            throw new NullPointerException("context must not be null");

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }
}
