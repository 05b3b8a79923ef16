/*
 * Static helpers for the progress views: rendering a Drawable into a new bitmap and building an
 * integer ObjectAnimator.
 */
package com.nd.sdp.android.progress;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * 进度条的工具
 */
final class ProgressUtils {

    private ProgressUtils() {
    }

    /**
     * 把 drawable 画成指定大小的位图；drawable 为空或尺寸无效时返回 null
     */
    static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency, and setBounds stretches the drawable over the whole
        // bitmap; it also leaves those bounds set on the drawable itself.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    static ObjectAnimator buildObjectAnimatorOfInt(Object target, String propertyName, int duration,
                                                   Interpolator interpolator, int... values) {
        // ObjectAnimator drives the target's setter named after propertyName, so "progress" calls
        // setProgress(int) on each frame.
        ObjectAnimator animator = ObjectAnimator.ofInt(target, propertyName, values);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
