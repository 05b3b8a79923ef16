// Stand-in for the photo viewer's image-loader setup (com.nd.android.sdp.common.photoviewpager.iml), absent from the sources: makes sure Universal Image Loader is set up before pictures are shown.
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public enum ImageLoaderIniter {
    INSTANCE;

    public void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppContextUtils.getContext()));
        }
    }
}
