// Stand-in for the size helper of the maker's Monet image library (com.velsavan.android.monet.glide.util): keeps
// decode sizes within what a bitmap may hold (at most 4096 a side, the aspect kept).
package com.velsavan.android.monet.glide.util;

import android.graphics.Point;

public final class ImageUtil {

    public static final int MAX_SIDE = 4096;

    private ImageUtil() {
    }

    public static Point getSafeSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new Point(MAX_SIDE, MAX_SIDE);
        }
        int max = Math.max(width, height);
        if (max <= MAX_SIDE) {
            return new Point(width, height);
        }
        float scale = MAX_SIDE / (float) max;
        return new Point(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)));
    }
}
