/*
 * Reads the screen's pixel size, converts dip to pixels from the context's display metrics, and
 * draws a view into a new bitmap; the static methods share no state.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screen sizes and a picture of a view.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5, where truncation alone would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The view as it is drawn now; a view not laid out yet is measured first. */
    public static Bitmap convertViewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Unspecified specs let the view take the size it wants; layout then applies that
            // size, so getWidth and getHeight are set before the bitmap is made.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero width or height, so a view that still measures empty yields
        // a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
