// Stand-in for the ImageLoadingListener of the maker's Universal Image Loader fork: the 1.9.5 interface from Maven
// Central plus the fork's onLoadingProgress callback, which the app's listeners implement. Compiled ahead of the jar's
// copy; the jar's loader never calls onLoadingProgress, so it defaults to doing nothing.
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);

    default void onLoadingProgress(long total, long current) {
    }
}
