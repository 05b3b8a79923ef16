package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

/**
 * Addresses of the microblog's pictures on the content service: a picture is kept as its dentry id, shown as the
 * content service's download address, as a thumbnail of a given size or whole. A web address or a local file
 * stays as it is.
 */
public final class WbCsUtils {

    /** Thumbnail sizes in pixels of the longer side. */
    public enum ImageSize {
        SIZE_80(80), SIZE_320(320), SIZE_960(960);

        private final int size;

        ImageSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    private WbCsUtils() {
    }

    /** The whole picture. */
    public static String getImageUrl(String dentryId) {
        if (TextUtils.isEmpty(dentryId) || isAddress(dentryId)) {
            return dentryId;
        }
        return CsManager.getContentDownBaseUrl() + "download?dentryId=" + dentryId;
    }

    /** The picture's thumbnail of the given size. */
    public static String getImageUrl(String dentryId, ImageSize size) {
        if (TextUtils.isEmpty(dentryId) || isAddress(dentryId)) {
            return dentryId;
        }
        return getImageUrl(dentryId) + "&size=" + size.getSize();
    }

    private static boolean isAddress(String uri) {
        return uri.contains("://") || uri.startsWith("/");
    }
}
