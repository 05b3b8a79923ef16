/*
 * Builds a VIDEO Favorite whose Content holds the video id, title, MIME type, dimensions, size,
 * capture, dura, MD5 and extra data.
 */
package com.nd.module_collections.sdk.bean;

import android.annotation.SuppressLint;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Suppresses the lint warning about a Parcelable with no CREATOR of its own. A parcelled
 * VideoFavorite is read back through Favorite.CREATOR as a plain Favorite.
 */
@SuppressLint("ParcelCreator")
public class VideoFavorite extends Favorite {
    public VideoFavorite() {
        content_type = "VIDEO";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoFavorite(String pVideo, String pTitle, String pMime, int pWidth,
                         int pHeight, long pSize, Capture capture, int pDura, String pMd5, Map extra_data) {
        content_type = "VIDEO";

        if (content == null) {
            content = new Content();
        }

        content.video = pVideo;
        content.title = pTitle;
        content.mime = pMime;
        content.width = pWidth;
        content.height = pHeight;
        content.size = pSize;
        content.capture = capture;
        content.dura = pDura;
        content.md5 = pMd5;
        content.extra_data = extra_data;
    }
}
