/*
 * A Glide transformation that cuts the centred square of the bitmap and paints it through a shader
 * as a filled circle. The result is a square ARGB_8888 bitmap with transparent corners, sized to
 * the shorter side of the input. outWidth and outHeight do not affect the result.
 */
package com.nd.hy.android.sdp.qa.view.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an avatar to the largest centred circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // For a 300x200 input, size is 200, x is 50 and y is 0, so columns 50 to 249 are kept.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // A bitmap from Glide's pool is reused when one fits, and a new one is created otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A circle of radius size/2 centred at (r, r) touches all four sides of the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key. Every instance returns the class name, since the
        // transformation has no settings.
        return getClass().getName();
    }
}
