/*
 * Thin static wrappers over Universal Image Loader and the avatar manager for showing pictures in
 * an ImageView. The displayPictureFile overloads build options around a placeholder drawable and
 * hand off to displayImage, which calls the shared ImageLoader and logs any exception instead of
 * throwing it.
 */
package com.nd.sdp.im.editwidget.utils;

import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载类
 */
public final class ImageLoaderUtils {

    public static DisplayImageOptions getDefaultImageOptions(int defaultImg, boolean needCache) {
        // Options come from ContentServiceAvatarManager with its first flag false and the given
        // placeholder resource.
        return ContentServiceAvatarManager.getDisplayOptions(false, defaultImg);
    }

    public static void displayCircleAvatar(long uid, ImageView imageView){
        ContentServiceAvatarManager.displayAvatar(uid, imageView);
    }

    public static void displayPictureFile(String uri, ImageView imageView, ImageLoadingListener listener) {
        try {
            // Uses the widget's default thumbnail drawable as the placeholder; an exception only
            // prints a stack trace.
            DisplayImageOptions options = getDefaultImageOptions(R.drawable.editwidget_thumb_image_default, true);
            displayImage(uri, imageView, options, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayPictureFile( final String uri
            , final ImageView imageView
            , final int pDefaultAvatarRes
            , final ImageLoadingListener listener) {

        try {
            DisplayImageOptions options = getDefaultImageOptions(pDefaultAvatarRes, true);
            displayImage(uri, imageView, options, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TmImageLoaderUtils",e.toString());
        }

    }

    public static  void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            // ImageLoader.getInstance() must already be initialised; any failure here, including
            // that one, is logged under TmImageLoaderUtils and not rethrown.
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        } catch (Exception e) {
            Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
        }

    }
}
