/*
 * Loads a picture address into an ImageView through Glide as a bitmap, and can report the start,
 * success and failure of the load to a LoadImageListener. Avatars are loaded the same way but
 * shown as circular drawables. A missing address is handled before Glide is called: ordinary
 * pictures get the failure icon and avatars get no image. Listener callbacks come from a custom
 * BitmapImageViewTarget, which first lets the base class update the view.
 */
package com.nd.module_collections.ui.utils.img;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.app.factory.zjyx.R;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

/**
 * Loads the pictures of favorites (web or local addresses) into image views, through Glide.
 */
public final class ImageUtils {

    /** Told when a picture starts loading, has loaded, or failed. */
    public interface LoadImageListener {
        void onStart();

        void onFinish(LoadResult loadResult);

        void onProgress(long current, long total);

        void onException(LoadException e);
    }

    private ImageUtils() {
    }

    public static void showImage(ImageView imageView, String src) {
        showImage(imageView, src, null);
    }

    public static void showImage(final ImageView imageView, String src, final LoadImageListener listener) {
        if (listener != null) {
            // onStart is reported before the address is checked, so an empty address still gives
            // onStart followed by onException.
            listener.onStart();
        }
        if (TextUtils.isEmpty(src)) {
            imageView.setImageResource(R.drawable.collections_icon_loading_fail);
            if (listener != null) {
                listener.onException(new LoadException("No picture address"));
            }
            return;
        }
        // error() makes Glide show the failure icon when the load fails. The target below then
        // reports that failure to the listener.
        Glide.with(imageView.getContext()).load(src).asBitmap().error(R.drawable.collections_icon_loading_fail)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        // Calling super first puts the bitmap on the view before the listener
                        // hears of success. The listener gets a LoadResult built from that same
                        // bitmap.
                        super.onResourceReady(resource, animation);
                        if (listener != null) {
                            listener.onFinish(new LoadResult.Builder().bitmap(resource).build());
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (listener != null) {
                            // When Glide passes no exception, a fixed message is used instead of
                            // calling getMessage on null.
                            listener.onException(new LoadException(e == null ? "Load failed" : e.getMessage()));
                        }
                    }
                });
    }

    /** A round avatar. */
    public static void displayCircleImage(final ImageView imageView, String src) {
        if (TextUtils.isEmpty(src)) {
            // With no address the view is cleared, so it shows no earlier image.
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(src).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource replaces the plain bitmap with a rounded drawable.
                // setCircular sets the corner radius to half the bitmap's shorter side, so a
                // 100×80 bitmap gets a radius of 40.
                RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                round.setCircular(true);
                imageView.setImageDrawable(round);
            }
        });
    }
}
