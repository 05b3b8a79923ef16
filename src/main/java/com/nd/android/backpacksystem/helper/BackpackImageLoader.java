/*
 * Displays backpack item images that are stored in the content service and referenced by dentry
 * id. The download URL comes from CsManager for a requested size, passes through ImageUrlFactory,
 * and is handed to Universal Image Loader. One lazily built set of display options is shared by
 * every load.
 */
package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

public final class BackpackImageLoader {

    /**
     * Built on first use and reused afterwards. It caches in memory and on disk and shows the gift
     * icon while loading, on failure or for an empty URL.
     */
    private static DisplayImageOptions displayOptions;

    /**
     * The context parameter is not used in building the options.
     */
    private static DisplayImageOptions buildDisplayOptions(Context context) {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.bp_icon_gift_normal)
                    .showImageOnFail(R.drawable.bp_icon_gift_normal)
                    .showImageForEmptyUri(R.drawable.bp_icon_gift_normal)
                    .build();
        }

        return displayOptions;
    }

    private static String buildImageUrl(String url) {

        try {
            // If the factory rejects the URL with IllegalArgumentException, the URL becomes empty,
            // and the loader then shows the empty-URI gift icon.
            url = ImageUrlFactory.appendUpon(url).ext().url();
        } catch (IllegalArgumentException exception) {
            Logger.w("BackpackImageLoader", exception.getMessage());
            url = "";
        }

        return url;
    }

    /**
     * Builds a new map on each call holding a single "range" entry with an empty value.
     */
    public static HashMap<String, String> getHttpHashMap() {
        HashMap<String, String> httpHashMap = new HashMap<>();
        httpHashMap.put("range", "");
        return httpHashMap;
    }

    public static void loadByDentryId(Context context, ImageView imageView, String dentryId) {
        // Defaults to the 160 size.
        loadByDentryId(context, imageView, dentryId, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public static void loadByDentryId(Context context, ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE fileSize) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, fileSize);

        url = buildImageUrl(url);

        ImageLoader.getInstance()
                .displayImage(url,
                        imageView,
                        buildDisplayOptions(context),
                        null);
    }
}
