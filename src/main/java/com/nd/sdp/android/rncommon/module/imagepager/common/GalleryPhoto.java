/*
 * Gallery image type for the image pager. It passes the full-size Uri and the thumbnail Uri
 * straight to GalleryImage.
 */
package com.nd.sdp.android.rncommon.module.imagepager.common;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;

/**
 * 图片页的一张图：图片和缩略图地址
 */
public class GalleryPhoto extends GalleryImage {

    public GalleryPhoto(Uri uri, Uri thumbnail) {
        super(uri, thumbnail);
    }
}
