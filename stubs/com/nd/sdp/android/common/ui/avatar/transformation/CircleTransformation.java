// Stand-in for the circle crop of the maker's avatar view (com.nd.sdp.android.common.ui.avatar.transformation),
// absent from the sources: crops the middle square of the bitmap, scaled to the wanted size, to a circle.
package com.nd.sdp.android.common.ui.avatar.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velsavan.android.monet.core.transformation.Transformation;

public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(outWidth > 0 ? outWidth : source.getWidth(), outHeight > 0 ? outHeight : source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = RoundCornerTransformation.shaderPaint(source, size, size);
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return "circle";
    }
}
