package com.nd.module_im.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide for small decorations of the IM screens.
 */
public final class GlideUtils {
    private GlideUtils() {
    }

    /** Shows the image at {@code uri} in the view (nothing when either is missing). */
    public static void loadImage(ImageView view, String uri) {
        if (view == null || uri == null) {
            return;
        }
        Glide.with(view.getContext()).load(uri).into(view);
    }
}
