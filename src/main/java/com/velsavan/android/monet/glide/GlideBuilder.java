/*
 * Applies a LoadRequest's scale type and custom transformations to a Glide request builder,
 * wrapping each Transformation in a Glide BitmapTransformation.
 */
package com.velsavan.android.monet.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.core.transformation.Transformation;

/**
 * 把 LoadRequest 的缩放方式与变换换成 Glide 请求的设置。
 */
final class GlideBuilder {

    private GlideBuilder() {
    }

    static void bindingTransformations(Glide glide, LoadRequest request, DrawableRequestBuilder builder) {
        ScaleType scaleType = request.getScaleType();
        // Only CENTER_CROP and FIT_CENTER are mapped; any other scale type leaves Glide's default
        // in place.
        if (scaleType == ScaleType.CENTER_CROP) {
            builder.centerCrop();
        } else if (scaleType == ScaleType.FIT_CENTER) {
            builder.fitCenter();
        }
        Transformation[] transformations = request.getTransformations();
        // With no transformations, the builder's bitmap transform is left untouched.
        if (transformations != null && transformations.length > 0) {
            Context ctx = request.getLoadContext().getAppContext();
            BitmapTransformation[] wrapped = new BitmapTransformation[transformations.length];
            for (int i = 0; i < transformations.length; i++) {
                wrapped[i] = new Wrapper(ctx, transformations[i]);
            }
            // All wrappers go in one call, in the request's order.
            builder.bitmapTransform(wrapped);
        }
    }

    private static final class Wrapper extends BitmapTransformation {
        private final Transformation mTransformation;

        Wrapper(Context context, Transformation transformation) {
            super(context);
            mTransformation = transformation;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The bitmap pool is not used; the bitmap the wrapped transformation returns is the
            // result.
            return mTransformation.transform(toTransform, outWidth, outHeight);
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so transformations with equal ids share cached
            // results; monet: is put before the transformation's own id.
            return "monet:" + mTransformation.getId();
        }
    }
}
