// Stand-in for the maker's content-service image loader SDK (com.nd.smartcan.selfimageloader): loads images
// with Universal Image Loader, which that SDK wraps. Only the members its callers use.
package com.nd.smartcan.selfimageloader;

import android.widget.ImageView;

import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class CsImageLoader {

    private static final CsImageLoader INSTANCE = new CsImageLoader();

    public static CsImageLoader getInstance() {
        return INSTANCE;
    }

    private ICsManager mCsManager;

    public void setICsManager(ICsManager csManager) {
        mCsManager = csManager;
    }

    public boolean isInited() {
        return ImageLoader.getInstance().isInited();
    }

    public void init(CsImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration.toImageLoaderConfiguration());
    }

    public void displayImage(String uri, ImageView imageView, CsDisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                options == null ? null : options.toDisplayImageOptions(), listener);
    }

    /**
     * The cached file of uri: in the disc cache of options when it has one, else in the loader's.
     */
    public File getDiscCacheFile(String uri, CsDisplayImageOptions options) {
        DiskCache cache = options != null && options.getDiscCache() != null ? options.getDiscCache()
                : ImageLoader.getInstance().getDiskCache();
        return cache == null ? null : cache.get(uri);
    }
}
