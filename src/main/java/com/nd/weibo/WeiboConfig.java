/*
 * Holds static, module-wide weibo settings: the application context, the permission config,
 * lookups of the current user through UserAdapterHelper, lazily built Universal Image Loader
 * display options, cache and audio directories, and an optional organisation pair. Each options
 * object is built once under the class lock and then reused. The organisation ids use -1 for "not
 * set" and count only as a pair, which decides the mode string from getWeiboMode.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.UserInfo;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class WeiboConfig {
    public static Context appContext;

    public static PermissionConfigInfo permissionConfig;

    private static String cacheDirName = "weibo";
    private static String audioDirName = "audio";

    private static int discCacheSize = 1024 * 1024 * 128;
    private static DisplayImageOptions defaultImageOptions = null;
    private static DisplayImageOptions videoImageOptions = null;
    private static DisplayImageOptions audioImageOptions = null;
    private static HashMap<String, String> nameMap = null;
    public static long uid = -1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得当前用户的uid
     */
    public static long getCurrentUid() {
        return UserAdapterHelper.getCurrentUserUid();
    }

    /**
     * 获得当前用户的用户名
     */
    public static String getCurrentUserName() {
        // When the cached user has no display name, the uid is used as text, e.g. 1001 becomes
        // "1001".
        UserInfo userinfo = UserAdapterHelper.getUserInfoFromCache(getCurrentUid());
        String userName = UserAdapterHelper.getDisplayName(userinfo);
        if (TextUtils.isEmpty(userName)) {
            userName = getCurrentUid() + "";
        }
        return userName;
    }

    /**
     * 获得默认的ImageOptions
     */
    public static synchronized DisplayImageOptions getImageOptions() {
        if (defaultImageOptions == null) {
            // Shows a loading drawable, the failed drawable for both an empty URI and a load
            // error, caches in memory and on disk, subsamples by an integer factor and honours
            // EXIF orientation.
            defaultImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.weibo_image_loading)
                    .showImageForEmptyUri(R.drawable.weibo_image_failed)
                    .showImageOnFail(R.drawable.weibo_image_failed).cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).build();
        }
        return defaultImageOptions;
    }

    /**
     * 获得视频的ImageOptions
     */
    public static synchronized DisplayImageOptions getVideoImageOptions() {
        if (videoImageOptions == null) {
            // Same settings as the default options, but the video icon stands in for the loading,
            // empty and failed states.
            videoImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.social_weibo_icon_video)
                    .showImageForEmptyUri(R.drawable.social_weibo_icon_video)
                    .showImageOnFail(R.drawable.social_weibo_icon_video).cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).build();
        }
        return videoImageOptions;
    }

    /**
     * 获得语音的ImageOptions
     */
    public static synchronized DisplayImageOptions getAudioImageOptions() {
        if (audioImageOptions == null) {
            // No placeholder drawables, so nothing is shown while an image loads or when it fails.
            audioImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true).build();
        }
        return audioImageOptions;
    }

    public static synchronized PluginPictureLongClickListener createLongClickListener(Context activity) {
        // Builds a new listener on each call, with browse, QR detection and save added in that
        // order.
        PluginPictureLongClickListener longClickListener = new PluginPictureLongClickListener.Builder(activity)
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new QRDetectClickItem())
                .addLongClickItem(new SaveClickItem()).build();
        return longClickListener;
    }

    /**
     * 获得图片的缓存目录
     */
    public static File getCacheDir() {
        // A "weibo" subdirectory of the app's cache, resolved from AppFactory's application
        // context rather than appContext.
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), cacheDirName);
    }

    private static long orgId = -1;

    private static long vOrgId = -1;

    /**
     * Sets both ids together; hasOrgIds is true only when neither is -1.
     */
    public static void setOrgIds(long orgId, long vOrgId)
    {
        WeiboConfig.orgId = orgId;
        WeiboConfig.vOrgId = vOrgId;
    }

    public static void clearOrgIds()
    {
        orgId = -1;
        vOrgId = -1;
    }

    public static boolean hasOrgIds()
    {
        return orgId != -1 && vOrgId != -1;
    }

    public static long getOrgId()
    {
        return orgId;
    }

    public static long getVOrgId()
    {
        return vOrgId;
    }

    public static File getAudioDir() {
        File file = getCacheDir();
        // Creates the parent cache directory before the audio subdirectory; the results of mkdirs
        // are not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, audioDirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getAudioFile(String attachId) {
        // Creates the directories as a side effect but not the file, e.g. "abc" gives
        // <cache>/weibo/audio/abc.amr.
        File file = new File(getAudioDir(), attachId + ".amr");
        return file;
    }

    /**
     * 当前是否是访客模式
     * @return true 当前是访客模式
     */
    /** the organisation the microblogs are read in: "orgId_vOrgId", or "0" without one */
    public static String getWeiboMode() {
        // If only one id is set, hasOrgIds is false and the result is "0".
        return hasOrgIds() ? getOrgId() + "_" + getVOrgId() : "0";
    }

    public static boolean isGuestMode(){
        return UserAdapterHelper.isGuestMode();
    }

}
