package com.nd.sdp.android.common.ndcamera.utils;

@SuppressWarnings("all")
public class RotationHelper {
    /**
     * Rotates a frame in YUV 420 format.
     *
     * @param yuv Received raw frame
     * @param width Frame width
     * @param height Frame height
     * @param rotation Rotation to apply to the raw frame; one of {0, 90, 180, 270}
     */
    public static byte[] rotate(byte[] yuv, int width, int height, int rotation) {
        // Sanitize bad angles
        if (rotation != 0 && (rotation % 90 != 0 || rotation < 0 || rotation > 270)) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        // Do nothing when there is nothing to do
        if (rotation == 0) return yuv;

        // All these offsets are in pixels
        byte[] data = new byte[yuv.length];
        // Assumed layout: a width*height Y plane followed by interleaved chroma pairs, one pair
        // per 2 x 2 pixel block, each chroma row width bytes long. Rotation 0 returns the input
        // array itself.
        int uvStart = width * height;

        // 90 swaps the axes and mirrors x (a clockwise turn), 180 mirrors both axes, and 270 swaps
        // the axes and mirrors y. For 90 on a 4 x 2 frame, pixel (0, 0) lands at (1, 0) of the 2 x
        // 4 output.
        boolean swap = (rotation % 180 != 0);
        boolean xflip = (rotation % 270 != 0);
        boolean yflip = rotation >= 180;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int yIn = j * width + i;
                int uIn = uvStart + (j >> 1) * width + (i & ~1);
                int vIn = uIn + 1;

                int wOut = swap ? height : width;
                int hOut = swap ? width : height;
                int iSwapped = swap ? j : i;
                int jSwapped = swap ? i : j;
                int iOut = xflip ? wOut - iSwapped - 1 : iSwapped;
                int jOut = yflip ? hOut - jSwapped - 1 : jSwapped;

                int yOut = jOut * wOut + iOut;
                int uOut = uvStart + (jOut >> 1) * wOut + (iOut & ~1);
                int vOut = uOut + 1;

                data[yOut] = (byte) (0xff & yuv[yIn]);
                // Each chroma pair is written once for every pixel of its block, always with the
                // same values.
                data[uOut] = (byte) (0xff & yuv[uIn]);
                data[vOut] = (byte) (0xff & yuv[vIn]);
            }
        }
        return data;
    }
}
