/*
 * Supplies Lottie with image assets from bitmaps already loaded into the parent listener's info,
 * so the animation draws them without reading image files itself.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.nd.sdp.imapp.fix.Hack;

class CachedAssetDelegate implements ImageAssetDelegate {
    final ScaledCompositionListener parent;

    CachedAssetDelegate(ScaledCompositionListener parent) {
        this.parent = parent;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        // Reads through the parent listener each time, so lookups follow whatever info that
        // listener holds.
        return parent.info.bitmaps.get(asset.getFileName());
    }
}
