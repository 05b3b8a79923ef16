// Stand-in for the rounded-corner crop of the maker's avatar view
// (com.nd.sdp.android.common.ui.avatar.transformation), absent from the sources: scales the bitmap to fill the
// wanted size (middle part kept) and rounds its corners by the given radius in pixels.
package com.nd.sdp.android.common.ui.avatar.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.velsavan.android.monet.core.transformation.Transformation;

public class RoundCornerTransformation implements Transformation {

    private final int mRadius;

    public RoundCornerTransformation(int radius) {
        mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius,
                shaderPaint(source, width, height));
        return result;
    }

    @Override
    public String getId() {
        return "round:" + mRadius;
    }

    /** A paint filling width x height with the source scaled to cover it, centred. */
    static Paint shaderPaint(Bitmap source, int width, int height) {
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        return paint;
    }
}
