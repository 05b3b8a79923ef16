// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// how the viewer is opened.
package com.nd.android.sdp.common.photoviewpager;

public class PhotoViewOptions {
    private final Callback mCallback;
    private final int mDefaultPosition;
    private final OnFinishListener mOnFinishListener;

    /** Told when the viewer closes. */
    public interface OnFinishListener {
        void onFinish();
    }

    private PhotoViewOptions(Builder builder) {
        mCallback = builder.mCallback;
        mDefaultPosition = builder.mDefaultPosition;
        mOnFinishListener = builder.mOnFinishListener;
    }

    public OnFinishListener getOnFinishListener() {
        return mOnFinishListener;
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
        private OnFinishListener mOnFinishListener;

        public Builder onFinishListener(OnFinishListener listener) {
            mOnFinishListener = listener;
            return this;
        }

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
