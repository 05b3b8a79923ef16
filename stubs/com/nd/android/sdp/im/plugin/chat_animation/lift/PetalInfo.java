// Stand-in for the chat animation plug-in's falling-petal animation (package lift, absent from the sources): what
// one animation shows, either a picture falling count times over the chat or a Lottie animation of the assets.
package com.nd.android.sdp.im.plugin.chat_animation.lift;

public class PetalInfo {
    /** A picture file path, or "drawable://" and the name of a drawable of the app. */
    private final String mPicture;
    private final int mCount;
    private final String mLottieJsonPath;
    private final String mImageAsset;

    public PetalInfo(String picture, int count, String lottieJsonPath, String imageAsset) {
        mPicture = picture;
        mCount = count;
        mLottieJsonPath = lottieJsonPath;
        mImageAsset = imageAsset;
    }

    public String getPicture() {
        return mPicture;
    }

    public int getCount() {
        return mCount;
    }

    /** The Lottie json in the assets that plays instead of the petals; null for petals. */
    public String getLottieJsonPath() {
        return mLottieJsonPath;
    }

    /** The assets folder of the Lottie animation's images. */
    public String getImageAsset() {
        return mImageAsset;
    }
}
