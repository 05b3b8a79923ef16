/*
 * Builds a Favorite of content_type FILE whose Content carries the file id, title, MIME type,
 * size, MD5 and extra data.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class FileFavorite extends Favorite {
    /**
     * Leaves content_type and content null, so getDentryId returns null until both are set.
     */
    public FileFavorite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FileFavorite(String pFile, String pTitle, String pMime, long pSize,
                        String pMd5, Map extra_data) {

        content_type = "FILE";

        if (content == null) {
            content = new Content();
        }

        content.title = pTitle;
        content.md5 = pMd5;
        content.file = pFile;
        content.mime = pMime;
        content.size = pSize;
        content.extra_data = extra_data;
    }
}
