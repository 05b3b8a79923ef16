/*
 * Glide bitmap transformation that rounds a bitmap's corners with a pixel radius, optionally
 * keeping chosen corners square. transform ignores the requested output size and draws into a
 * bitmap the size of the source, taken from Glide's pool when one is available. getId builds the
 * cache key from the radius and corner flags, so transformations with the same settings share
 * cached results.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.sdp.imapp.fix.Hack;

public class GlideRoundTransformation extends BitmapTransformation {

    private float radius = 0.0f;
    private Corners corners = null;

    public GlideRoundTransformation(Context context) {
        this(context, 4);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GlideRoundTransformation(Context context, int px) {
        this(context, px, null);
    }

    public GlideRoundTransformation(Context context, int px, Corners corners) {
        super(context);
        this.corners = corners;
        radius = px;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // A pooled bitmap of matching size and config is reused; a new one is allocated only when
        // the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels at their own coordinates, so any shape drawn with this
        // paint reveals the matching part of the source.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Paint square corners over the ones that should not be rounded
        if (corners != null) {
            if (!corners.isNeedTopLeft) {
                rectF = new RectF(0f, 0f, radius, radius);
                canvas.drawRoundRect(rectF, 0f, 0f, paint);
            }
            if (!corners.isNeedTopRight) {
                // A radius-sized square drawn with the same shader fills in what the rounded rect
                // cut away; for a 100x80 source and radius 4 this covers x 96 to 100, y 0 to 4.
                rectF = new RectF((float)((double)(source.getWidth()) - radius), 0f, source.getWidth(), radius);
                canvas.drawRoundRect(rectF, 0f, 0f, paint);
            }
            if (!corners.isNeedBottomLeft) {
                rectF = new RectF(0f, (float)((double)(source.getHeight()) - radius), radius, source.getHeight());
                canvas.drawRoundRect(rectF, 0f, 0f, paint);
            }
            if (!corners.isNeedBottomRight) {
                rectF = new RectF((float)((double)(source.getWidth()) - radius), (float)((double)(source.getHeight()) - radius), source.getWidth(), source.getHeight());
                canvas.drawRoundRect(rectF, 0f, 0f, paint);
            }
        }
        return result;
    }

    @Override
    public String getId() {
        // Example: radius 4 with only the top-left corner square gives the class name followed by
        // "4_0111"; null corners give "1111", the same as all four flags true, and both draw every
        // corner rounded.
        return getClass().getName() + Math.round(radius) + "_" + (corners == null ? "1111" : decode());
    }

    private String decode() {
        return (corners.isNeedTopLeft ? "1" : "0") +
        		(corners.isNeedTopRight ? "1" : "0") +
        		(corners.isNeedBottomLeft ? "1" : "0") +
        		(corners.isNeedBottomRight ? "1" : "0");
    }

    /**
     * Flags default to true, so a new Corners rounds every corner until a flag is cleared.
     */
    public static class Corners {
        public boolean isNeedTopLeft = true;
        public boolean isNeedTopRight = true;
        public boolean isNeedBottomLeft = true;
        public boolean isNeedBottomRight = true;

        public Corners() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
