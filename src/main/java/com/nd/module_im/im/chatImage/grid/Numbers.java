package com.nd.module_im.im.chatImage.grid;

/**
 * Number helpers of the picture grid.
 */
final class Numbers {

    private Numbers() {
    }

    /**
     * The start of a window of the given size that holds the index in its middle, never below 0
     * (e.g. index 130, window 100: start 80; index 30: start 0).
     */
    static int clamp(int index, int window) {
        return Math.max(0, index - window / 2);
    }
}
