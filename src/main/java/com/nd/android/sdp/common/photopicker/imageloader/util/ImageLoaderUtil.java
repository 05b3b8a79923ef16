/*
 * Sets up two Universal Image Loader singletons for the picker, each only if it is not yet
 * initialised, so repeated calls leave an existing setup alone. The global ImageLoader gets 4
 * threads, MD5 disk-cache file names, a 20 MB LRU memory cache and default display options.
 * PhotoPickerImageLoader gets its own 2-thread pool, a 16 MB cache and a media-content downloader
 * and decoder. Both process tasks in FIFO order. Last, ImageLoaderIniter is initialised and given
 * the picker loader's memory cache; these two steps run on every call.
 */
package com.nd.android.sdp.common.photopicker.imageloader.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.android.sdp.common.photopicker.imageloader.MediaContentDecoder;
import com.nd.android.sdp.common.photopicker.imageloader.MediaContentDownloader;
import com.nd.android.sdp.common.photopicker.imageloader.PhotoPickerImageLoader;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderUtil {

    public ImageLoaderUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Call before the first image load; the context passed in is handed to both configuration
     * builders.
     */
    public static void initLoader(Context androidContext) {
        if (!ImageLoader.getInstance().isInited()) {
            // Priority NORM_PRIORITY - 2 is 3, and the cache limit is 20 * 1024 * 1024 =
            // 20,971,520 bytes. RGB_565 uses 2 bytes per pixel, and the two drawables stand in for
            // an empty URI and for a failed load.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(androidContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .threadPoolSize(4)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(20 * 1024 * 1024))
                    .defaultDisplayImageOptions(
                            new DisplayImageOptions.Builder()
                                    .showImageForEmptyUri(R.drawable.general_picture_normal)
                                    .showImageOnFail(R.drawable.general_picture_error)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .imageScaleType(ImageScaleType.EXACTLY)
                                    .build())
                    .tasksProcessingOrder(QueueProcessingType.FIFO).build();
            //set config:全局配置,当使用ImageLoader.getInstance().displayImage或者其他中，未指定options，则使用该配置
            ImageLoader.getInstance().init(config);
        }

        if (!PhotoPickerImageLoader.getInstance().isInited()) {
            // Priority NORM_PRIORITY - 1 is 4, one step above the global loader, with half its
            // threads and a 16 * 1024 * 1024 = 16,777,216 byte cache.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(androidContext)
                    .threadPriority(Thread.NORM_PRIORITY - 1)
                    .threadPoolSize(2)
                    .memoryCache((new LRULimitedMemoryCache(16 * 1024 * 1024)))
                    .imageDownloader(new MediaContentDownloader(androidContext))
                    .imageDecoder(new MediaContentDecoder(androidContext, false))
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .build();
            PhotoPickerImageLoader.getInstance().init(config);
        }

        ImageLoaderIniter.INSTANCE.init();
        // The cache comes from the picker loader, so that loader must be initialised by the block
        // above before this line.
        ImageLoaderIniter.INSTANCE.addMemoryCache(PhotoPickerImageLoader.getInstance().getMemoryCache());
    }

}
