// Stand-in for the common UI SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 瀑布流使用的图片加载实现，由使用方提供
 */
public interface IWfImageLoader {

    void display(ImageView imageView, String path);

    void display(ImageView imageView, String path, int width, int height);

    void displayImageHeight(ImageView imageView, String path);

    Bitmap getBitmap(Context context, String url);
}
