/*
 * Loads the popups' images through Glide, starting the request from the image view's own context.
 * The view must not be null, since both paths call it.
 */
package com.nd.module_popup.util.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 弹窗中的图片加载
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 加载网络或本地图片到 ImageView，地址为空时清空图片
     */
    public static void showImage(ImageView imageView, String src) {
        if (TextUtils.isEmpty(src)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(src).into(imageView);
    }
}
