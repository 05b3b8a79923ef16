package com.nd.android.sdp.common.photopicker.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Opens the picker's media uris (files, content:// rows of the media store, assets).
 */
public class MediaContentDownloader extends BaseImageDownloader {

    public MediaContentDownloader(Context context) {
        super(context);
    }
}
