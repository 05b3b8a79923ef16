package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Avatars of one kind of contact, by their uri: showing (in a size, with image options), clicking,
 * the picture itself and its address, its cache.
 */
public interface IAvatarManager {
    void displayAvatar(String url, ImageView imageView, boolean is_clip);

    default void displayAvatar(String url, ImageView imageView, boolean is_clip, DisplayImageOptions options) {
        displayAvatar(url, imageView, is_clip);
    }

    default void displayAvatar(String url, ImageView imageView, boolean is_clip, CsManager.CS_FILE_SIZE size,
                               DisplayImageOptions options) {
        displayAvatar(url, imageView, is_clip, options);
    }

    void clickAvatar(Context context, String url, Bundle extra);

    Bitmap getAvatarBitmap(Context context, String url);

    String getDisplayUri(String url);

    default String getDisplayUri(String url, CsManager.CS_FILE_SIZE size) {
        return getDisplayUri(url);
    }

    void removeCache(String url);

    void clearCache();
}
