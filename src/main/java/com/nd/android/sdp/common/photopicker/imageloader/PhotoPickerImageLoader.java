package com.nd.android.sdp.common.photopicker.imageloader;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The picker's own image loader, configured apart from the app's shared one (its own caches and
 * media downloader/decoder).
 */
public class PhotoPickerImageLoader extends ImageLoader {

    private static volatile PhotoPickerImageLoader sInstance;

    protected PhotoPickerImageLoader() {
    }

    public static PhotoPickerImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (PhotoPickerImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new PhotoPickerImageLoader();
                }
            }
        }
        return sInstance;
    }
}
