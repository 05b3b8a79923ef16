/*
 * Data-binding adapters that load an avatar URL into an ImageView as a circle-cropped image. All
 * five binding attributes forward to one private loader, so a change to loadImage changes how
 * every avatar attribute renders. The default circular avatar drawable shows while the image is
 * loading.
 */
package com.nd.ele.android.note.util;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 头像Binding 工具类
 */
public class ImageBindingUtils {

    public ImageBindingUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Layout XML refers to this attribute string, so renaming it breaks every layout that binds
     * it.
     */
    @BindingAdapter("userAvatar")
    public static void bingImage(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    @BindingAdapter("currentUserAvatar")
    public static void bingCurrentUserAvatar(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    @BindingAdapter("avatar1")
    public static void bingAvatar1(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    @BindingAdapter("avatar2")
    public static void bingAvatar2(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    @BindingAdapter("avatar3")
    public static void bingAvatar3(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    private static void loadImage(ImageView imageView, String url) {
        // The URL is wrapped by FixedEbpUrl.from before Glide loads it. The result is cropped to a
        // circle using the view's own context.
        Glide.with(imageView.getContext())
                .load(FixedEbpUrl.from(url))
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(imageView);
    }
}
