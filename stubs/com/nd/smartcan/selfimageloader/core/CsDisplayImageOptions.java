// Stand-in for the maker's content-service image loader SDK: display options over Universal Image Loader's.
package com.nd.smartcan.selfimageloader.core;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class CsDisplayImageOptions {

    private final DisplayImageOptions mOptions;
    private final DiskCache mDiscCache;

    private CsDisplayImageOptions(Builder builder) {
        mOptions = builder.mBuilder.build();
        mDiscCache = builder.mDiscCache;
    }

    public DisplayImageOptions toDisplayImageOptions() {
        return mOptions;
    }

    /** The disc cache these options keep their files in, null for the loader's own. */
    public DiskCache getDiscCache() {
        return mDiscCache;
    }

    public static class Builder {
        private final DisplayImageOptions.Builder mBuilder = new DisplayImageOptions.Builder();
        private DiskCache mDiscCache;

        public Builder cacheInMemory(boolean cacheInMemory) {
            mBuilder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            mBuilder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder discCache(DiskCache discCache) {
            mDiscCache = discCache;
            return this;
        }

        public CsDisplayImageOptions build() {
            return new CsDisplayImageOptions(this);
        }
    }
}
