/*
 * Supplies Lottie with the image bitmaps of the style held by a PlayInfoSubscriber, looking each
 * one up by the asset's file name; a name missing from the map yields null.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.nd.sdp.imapp.fix.Hack;

class ImageAssetResolver implements ImageAssetDelegate {
    final PlayInfoSubscriber subscriber;

    ImageAssetResolver(PlayInfoSubscriber subscriber) {
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        return subscriber.style.bitmaps.get(asset.getFileName());
    }
}
