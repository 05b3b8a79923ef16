/*
 * Builds an IMAGE Favorite and stores the image id, alt text, MIME type, dimensions, MD5, size and
 * extra data in a new Content.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class ImageFavorite extends Favorite {
    /**
     * Sets content_type but leaves content null, so getDentryId returns null until a Content with
     * an image id is attached.
     */
    public ImageFavorite() {
        content_type = "IMAGE";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ImageFavorite(String pImage, String pAlt, String pMime, int pWidth,
                         int pHeight, String pMd5, long pSize, Map extra_data) {
        content_type = "IMAGE";

        if (content == null) {
            content = new Content();
        }

        content.image = pImage;
        content.alt = pAlt;
        content.mime = pMime;
        content.width = pWidth;
        content.height = pHeight;
        content.md5 = pMd5;
        content.size = pSize;
        content.extra_data = extra_data;
    }
}
