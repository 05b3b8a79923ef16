// Stand-in for the maker's e-learning image viewer SDK (absent): what the viewer shows (pictures, the one shown
// first, counted from 1, whether a picture may be deleted) and, back from it, each picture's state.
package com.nd.hy.android.image.viewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageConfig implements Serializable {

    /** A picture still in the list, or deleted in the viewer. */
    public enum ImageState {
        NORMAL, DELETED
    }

    /** One picture of the viewer. */
    public static class Image implements Serializable {
        private final String mUrl;
        private ImageState mImageState = ImageState.NORMAL;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public ImageState getImageState() {
            return mImageState;
        }

        public void setImageState(ImageState imageState) {
            mImageState = imageState;
        }
    }

    /** Builds the viewer's configuration. */
    public static class Builder {
        private final ImageConfig mConfig = new ImageConfig();

        public Builder addImages(List<Image> images) {
            mConfig.mImages.addAll(images);
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            mConfig.mCurrentIndex = currentIndex;
            return this;
        }

        public Builder setDeletable(boolean deletable) {
            mConfig.mDeletable = deletable;
            return this;
        }

        public ImageConfig build() {
            return mConfig;
        }
    }

    private final List<Image> mImages = new ArrayList<>();
    private int mCurrentIndex = 1;
    private boolean mDeletable;

    public List<Image> getImages() {
        return mImages;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean isDeletable() {
        return mDeletable;
    }
}
