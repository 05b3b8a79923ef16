// Stand-in for the maker's image URL helpers (com.nd.sdp.android.common.urlfactory.image), absent from the sources:
// the size bands of the content service's thumbnails and the image format asked for.
package com.nd.sdp.android.common.urlfactory.image;

import android.os.Build;

public final class Utils {

    /** A thumbnail size the content service serves; prints as its width. */
    public enum Size {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640),
        SIZE_960(960);

        private final int mWidth;

        Size(int width) {
            mWidth = width;
        }

        public String getSize() {
            return String.valueOf(mWidth);
        }

        @Override
        public String toString() {
            return getSize();
        }
    }

    private Utils() {
    }

    /**
     * @return the largest band not above width (the smallest band for smaller widths); 0 gives 640
     */
    public static Size getSizeFromWidth(int width) {
        if (width == 0) {
            return Size.SIZE_640;
        }
        Size result = Size.SIZE_80;
        for (Size size : Size.values()) {
            if (Integer.parseInt(size.getSize()) <= width) {
                result = size;
            }
        }
        return result;
    }

    public static String ext() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? "webp" : "jpg";
    }
}
