// Stand-in for the maker's content-service image loader SDK: loader configuration over Universal Image Loader's.
package com.nd.smartcan.selfimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CsImageLoaderConfiguration {

    private final ImageLoaderConfiguration mConfiguration;

    private CsImageLoaderConfiguration(ImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
    }

    public ImageLoaderConfiguration toImageLoaderConfiguration() {
        return mConfiguration;
    }

    public static class Builder {
        private final ImageLoaderConfiguration.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new ImageLoaderConfiguration.Builder(context);
        }

        public Builder discCache(DiskCache discCache) {
            mBuilder.diskCache(discCache);
            return this;
        }

        public Builder defaultCsDisplayImageOptions(CsDisplayImageOptions options) {
            mBuilder.defaultDisplayImageOptions(options.toDisplayImageOptions());
            return this;
        }

        public CsImageLoaderConfiguration build() {
            return new CsImageLoaderConfiguration(mBuilder.build());
        }
    }
}
