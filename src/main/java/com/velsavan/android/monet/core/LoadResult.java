/*
 * Immutable load result that can only be made through Builder, since its constructor is private.
 */
package com.velsavan.android.monet.core;

import android.graphics.Bitmap;

/**
 * 加载结果：解码出的位图（不是位图资源时为 null）。
 */
public class LoadResult {

    private final Bitmap mBitmap;

    private LoadResult(Builder builder) {
        mBitmap = builder.bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * A Builder that is never given a bitmap builds a result whose getBitmap returns null.
         */
        public LoadResult build() {
            return new LoadResult(this);
        }
    }
}
