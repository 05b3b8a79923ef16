// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), absent from the sources: what the
// picker offers (how many pictures/videos, pictures already chosen, whether originals can be asked for).
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

public class PickerConfig implements Serializable {
    private int mMaxCount = 9;
    private int mVideoMaxCount;
    private boolean mVideo;
    private boolean mNeedOriginal;
    private boolean mSelectImagesOriginal;
    private int mDoneTextRes;
    private boolean mShowCamera = true;
    private boolean mOnlyVideo;
    private ArrayList<String> mChooseImages = new ArrayList<>();

    public int getMaxCount() {
        return mMaxCount;
    }

    public int getVideoMaxCount() {
        return mVideoMaxCount;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public boolean isNeedOriginal() {
        return mNeedOriginal;
    }

    public boolean isSelectImagesOriginal() {
        return mSelectImagesOriginal;
    }

    /** The word of the done button (0: the picker's own). */
    public int getDoneTextRes() {
        return mDoneTextRes;
    }

    public ArrayList<String> getChooseImages() {
        return mChooseImages;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    /** Only videos are listed. */
    public boolean isOnlyVideo() {
        return mOnlyVideo;
    }

    public static class Builder {
        private final PickerConfig mConfig = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            mConfig.mMaxCount = maxCount;
            return this;
        }

        public Builder setVideoMaxCount(int videoMaxCount) {
            mConfig.mVideoMaxCount = videoMaxCount;
            return this;
        }

        public Builder setVideo(boolean video) {
            mConfig.mVideo = video;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            mConfig.mNeedOriginal = needOriginal;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
            mConfig.mSelectImagesOriginal = selectImagesOriginal;
            return this;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            mConfig.mDoneTextRes = doneTextRes;
            return this;
        }

        public Builder setChooseImages(ArrayList<String> chooseImages) {
            mConfig.mChooseImages = chooseImages == null ? new ArrayList<String>() : new ArrayList<>(chooseImages);
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            mConfig.mShowCamera = showCamera;
            return this;
        }

        public Builder setOnlyVideo(boolean onlyVideo) {
            mConfig.mOnlyVideo = onlyVideo;
            return this;
        }

        public PickerConfig build() {
            return mConfig;
        }
    }
}
