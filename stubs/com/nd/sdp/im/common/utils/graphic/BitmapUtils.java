// Stand-in for the picture helper of the IM common utilities (absent from the sources): scales pictures.
package com.nd.sdp.im.common.utils.graphic;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The picture scaled to the height, its sides kept in proportion; null for null or a height under 1. */
    public static Bitmap zoomByHeight(Bitmap source, int height) {
        if (source == null || height <= 0 || source.getHeight() <= 0) {
            return null;
        }
        int width = Math.max(1, Math.round(source.getWidth() * (height / (float) source.getHeight())));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
