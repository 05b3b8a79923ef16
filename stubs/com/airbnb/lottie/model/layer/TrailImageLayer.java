// Stand-in for the image layer of the maker's Lottie fork (com.airbnb.lottie.model.layer.TrailImageLayer), which is
// not on Maven Central: an ImageLayer that remembers where it last drew its bitmap, for hit tests on touch.
package com.airbnb.lottie.model.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class TrailImageLayer extends ImageLayer {

    private RectF targetDrawRect;

    TrailImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        super.drawLayer(canvas, parentMatrix, parentAlpha);
        Bitmap bitmap = lottieDrawable.getImageAsset(layerModel.getRefId());
        if (bitmap != null) {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            parentMatrix.mapRect(rect);
            targetDrawRect = rect;
        }
    }

    /**
     * Where the bitmap was drawn last, in the drawable's coordinates; null before the first draw.
     */
    public RectF getTargetDrawRect() {
        return targetDrawRect;
    }
}
