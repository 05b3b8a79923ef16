// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// how the viewer is opened.
package com.nd.android.sdp.common.photoviewpager;

public class PhotoViewOptions {
    private final Callback mCallback;
    private final int mDefaultPosition;

    private PhotoViewOptions(Builder builder) {
        mCallback = builder.mCallback;
        mDefaultPosition = builder.mDefaultPosition;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public int getDefaultPosition() {
        return mDefaultPosition;
    }

    public static class Builder {
        private Callback mCallback;
        private int mDefaultPosition;

        public Builder callback(Callback callback) {
            mCallback = callback;
            return this;
        }

        public Builder defaultPosition(int position) {
            mDefaultPosition = position;
            return this;
        }

        public PhotoViewOptions build() {
            return new PhotoViewOptions(this);
        }
    }
}
