package com.nd.android.sdp.im.boxparser.library;

import android.support.annotation.DrawableRes;

/** Turns a picture reference of the box into a url, and names the picture shown until it loads. */
public interface ImageUrlGetter {
    @DrawableRes
    int getDefaultImg(String dentryId);

    String getImageUrl(String dentryId, int size);
}
