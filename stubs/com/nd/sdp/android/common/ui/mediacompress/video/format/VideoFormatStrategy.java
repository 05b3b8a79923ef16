/*
 * Stand-in for the video format of the maker's common UI media-compress library (absent from the sources):
 * the size and bit rate a compressed video gets.
 */
package com.nd.sdp.android.common.ui.mediacompress.video.format;

public class VideoFormatStrategy {
    private final int mLongerSide;
    private final int mBitRate;

    public VideoFormatStrategy() {
        this(960, 1500 * 1000);
    }

    public VideoFormatStrategy(int longerSide, int bitRate) {
        mLongerSide = longerSide;
        mBitRate = bitRate;
    }

    public int getLongerSide() {
        return mLongerSide;
    }

    public int getBitRate() {
        return mBitRate;
    }
}
