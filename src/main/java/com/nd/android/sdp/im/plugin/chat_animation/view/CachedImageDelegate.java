/*
 * Feeds Lottie the mask copies of a message's images, used when the repeat listener switches the
 * view over to the pending mask composition.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.nd.sdp.imapp.fix.Hack;

class CachedImageDelegate implements ImageAssetDelegate {
    final RepeatAnimationListener listener;
    final AnimationView.StyleWithBitmaps animationInfo;

    CachedImageDelegate(RepeatAnimationListener listener, AnimationView.StyleWithBitmaps animationInfo) {
        this.listener = listener;
        this.animationInfo = animationInfo;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        // Uses maskBitmaps rather than bitmaps; that map stays empty when the message had no loop
        // path, so lookups then find nothing.
        return animationInfo.maskBitmaps.get(asset.getFileName());
    }
}
