/*
 * Configures the global Universal Image Loader instance and displays images into ImageView widgets
 * through it. init must run once before displayImage, because ImageLoader.getInstance() needs the
 * configuration set there. Downloaded images are cached in memory and on disk under
 * PathConf.IMAGE_CACHE_DIR, with file names produced by ImageUrlFileNameGenerator.
 */
package com.nd.sdp.module.bridge.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public final class ImageCacheUtil {

    private ImageCacheUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context) {
        File cacheDir = new File(PathConf.IMAGE_CACHE_DIR);
        // Bitmaps decoded for memory are limited to 90 by 150 pixels and one size per image. The
        // memory cache evicts least recently used entries beyond 2 MB (2 * 1024 * 1024 bytes), and
        // the disk cache keeps up to 200 files. LIFO order loads the most recently requested image
        // first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(90, 150)
                .threadPoolSize(10)
                // 下载线程数
                .threadPriority(Thread.NORM_PRIORITY - 2)
                        // 重定义加载线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(200)
                .diskCache(new ImageDiskCache(cacheDir, null, new ImageUrlFileNameGenerator()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)); // connectTimeout (5 s), readTimeout (30 s)超时时间

        ImageLoaderConfiguration config = builder.build();

        // 初始化
        ImageLoader.getInstance().init(config);
    }

    public static void displayImage(String url, ImageView imageAware) {
        //默认选项设置
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false) //设置图片在下载前是否重置，复位
                .delayBeforeLoading(0)//下载前的延迟时间
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //设置缩放方式
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 图片处理配置
                .displayer(new SimpleBitmapDisplayer()) //设置图片显示方式
                .handler(new Handler())
                .build();
        ImageLoader.getInstance().displayImage(url, imageAware, defaultOptions);
    }
}
