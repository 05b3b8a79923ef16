package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.widget.ImageView;

import com.torsavio.banner.loader.ImageLoader;

/**
 * Shows a banner's picture (its url) with the app's image loader.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(String.valueOf(path), imageView);
    }
}
