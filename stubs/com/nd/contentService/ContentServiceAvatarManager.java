/*
 * Stand-in for the maker's content service avatar helper (com.nd.contentService): shows a user's
 * avatar from the content server's avatar address.
 */
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ContentServiceAvatarManager {

    private ContentServiceAvatarManager() {
    }

    /** the address of a user's avatar at the default size */
    public static String getDisplayUri(long uid) {
        return getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return CsManager.getRealAvatar(uid, null, size.getSize());
    }

    /** Image options for a content-service picture: the given drawable while it loads or fails; cached unless asked not to. */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions getDisplayOptions(boolean noCache, int defaultImg) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(!noCache)
                .cacheOnDisk(!noCache)
                .build();
    }

    /** The avatar at the size the avatar lists use (160). */
    public static void displayAvatar(long uid, ImageView imageView) {
        displayAvatar(uid, imageView, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        if (imageView == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(getDisplayUri(uid, size), imageView);
    }

    /** The avatar with the caller's image options; refresh first drops the picture cached in memory. */
    public static void displayAvatar(long uid, ImageView imageView, boolean refresh,
                                     com.nostra13.universalimageloader.core.DisplayImageOptions options, CsManager.CS_FILE_SIZE size) {
        if (imageView == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        String uri = getDisplayUri(uid, size);
        if (refresh) {
            com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        }
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
