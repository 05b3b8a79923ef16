/*
 * Sets up the shared Universal Image Loader for vote images and supplies display options and a
 * disc cache directory. getInstance returns one lazily created instance and calls init if that has
 * not run yet. init first runs ImageLoaderIniter, then configures the global ImageLoader only if
 * nothing else has already initialised it. getVoteImgOptions builds a single options object on
 * first use and reuses it afterwards.
 */
package com.nd.sdp.android.ndvote.config;

import android.content.Context;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class VoteImageLoader {

    /**
     * Set only at the end of init, so later getInstance or init calls on this instance skip the
     * setup.
     */
    private boolean initialize;
    private static String VOTE_DISC_CACHE_DIR = "ndvote";
    /**
     * 128 * 1024 * 1024 = 134,217,728 bytes.
     */
    private static int DISC_CACHE_SIZE_128MB = 128*1024*1024;

    public VoteImageLoader(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isInitialize(){
        return initialize;
    }

    /**
     * The JVM initialises a class once, on first use, so INSTANCE is created a single time, when
     * getInstance first touches this holder.
     */
    private static class SingletonHolder{
        public static final VoteImageLoader INSTANCE = new VoteImageLoader();

        private SingletonHolder(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static VoteImageLoader getInstance(){
        VoteImageLoader config = SingletonHolder.INSTANCE;
        if(!config.isInitialize()){
            config.init();
        }
        return SingletonHolder.INSTANCE;
    }

    public void init(){
        if(!initialize){
            // The context is read from the app factory config, so AppFactory must be set up before
            // the first getInstance or init call.
            Context context = AppFactory.instance().getApfConfig().getContext();
            ImageLoaderIniter.INSTANCE.init();

            // If another module has already initialised the global ImageLoader, its configuration
            // is kept and the one built here is never applied.
            if(!ImageLoader.getInstance().isInited()){
                // Thread priority is NORM_PRIORITY - 2 = 3, and the LRU memory cache holds 4 *
                // 1024 * 1024 = 4,194,304 bytes. Disc files are named by MD5, and LIFO ordering
                // makes the most recently requested images load first.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration
                        .Builder(context)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .memoryCache(new LRULimitedMemoryCache(4*1024*1024))
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                ImageLoader.getInstance().init(config);
            }
            this.initialize=true;
        }
    }

    private static DisplayImageOptions mVoteCacheOptions = null;

    /**
     * max disc cache size is 128M
     */
    public static DisplayImageOptions getVoteImgOptions() {
        // Built lazily and kept in a static field, so every caller shares the same options. The
        // failed drawable is shown for both empty URIs and load errors.
        if (mVoteCacheOptions == null) {
            mVoteCacheOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ndvote_image_loading)
                    .showImageForEmptyUri(R.drawable.ndvote_image_failed)
                    .showImageOnFail(R.drawable.ndvote_image_failed)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .build();
        }
        return mVoteCacheOptions;
    }

    /**
     * Resolves a per-app cache subdirectory named ndvote from the app factory context on every
     * call.
     */
    public static File getCacheImageFilePath() {
        return StorageUtils.getIndividualCacheDirectory(
                AppFactory.instance().getApfConfig().getContext(), VOTE_DISC_CACHE_DIR);
    }
}
