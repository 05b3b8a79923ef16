/*
 * Reads app identity from the package manager and the application's manifest meta-data, and caches
 * the results in static fields shared by the whole process. The app key and channel come from
 * meta-data entries. resolveManifest trims each value and turns blank or missing ones into null.
 * resolveAppKey falls back to the caller's key, and resolveChannel normalises its value through
 * checkChannelId. Version name, version code, package name and label are set by resolveAppInfo or
 * resolveVersionName, so their getters return null or 0 until one of those has run.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从AndroidManifest中, 解析APP的版本号,AppKey以及渠道号等信息
 */
public final class AppInfoResolver {
    /**
     * 本APP Key 的 name 值
     */
    private static final String APP_KEY_NAME = "CLOUD_ATLAS_APP_KEY";
    /**
     * 本APP CLOUD_ATLAS_CHANNEL_ID 的 name 值
     */
    private static final String CHANNEL_ID = "CLOUD_ATLAS_CHANNEL_ID";
    /**
     * A channel equal to either value after lower-casing is treated as no channel.
     */
    private static final String CHANNEL_ID_UNKNOWN = "unknown";
    private static final String CHANNEL_ID_APP_STORE = "app store";

    /**
     * A normalised channel id longer than this many characters is cut to this length.
     */
    private static final int CHANNEL_ID_MAX_LENGTH = 200;
    /**
     * 本APP CLOUD_ATLAS_APP_CHANNEL_ID 的 name 值,在 CHANNEL_ID 无有效值时使用
     */
    private static final String APP_CHANNEL_ID = "CLOUD_ATLAS_APP_CHANNEL_ID";
    /**
     * 本APP Key
     * 可在清单文件里(Application内)配置 APP_KEY_NAME 或在解析时传入默认值
     *
     * @see #APP_KEY_NAME
     */
    private static String sAppKey;

    /**
     * 渠道号
     *
     * @see #CHANNEL_ID
     */
    private static String sChannelId = null;

    private static String sVersionName;
    private static String sPackageName;
    private static String sAppName;
    private static int sVersion;

    /**
     * Returns what the last resolveAppKey call stored, or null if it has not run.
     */
    public static String getAppKey() {
        return sAppKey;
    }

    /**
     * 优先从AndroidManifest配置获取,没有时使用传入的 appKey
     *
     * @see #resolveManifest(Context, String)
     */
    public static String resolveAppKey(Context context, String appKey) {

        // The manifest value takes priority. It is already trimmed or null, so the blank checks
        // below only decide whether to fall back to the caller's key.
        sAppKey = resolveManifest(context, APP_KEY_NAME);
        if((null == sAppKey || "".equals(sAppKey) || sAppKey.isEmpty() || sAppKey.trim().length() == 0)) {
            if(null == appKey || "".equals(appKey) || appKey.isEmpty() || appKey.trim().length() == 0){
                // Both the manifest entry and the caller's key are missing or blank, so the key
                // stays null.
                sAppKey = null;
            }else{
                // The caller's key is stored as given, without trimming: with no manifest entry,
                // appKey " k1 " is stored and returned as " k1 ".
                sAppKey = appKey;
            }
        }
        return sAppKey;
    }




    /**
     * 从AndroidManifest配置获取渠道号
     *
     * @see #resolveManifest(Context, String)
     */
    public static String resolveChannel(Context context) {
        // CLOUD_ATLAS_CHANNEL_ID is tried first. CLOUD_ATLAS_APP_CHANNEL_ID is read and normalised
        // the same way only when the first value normalises to null or empty.
        String channelId = resolveManifest(context, CHANNEL_ID);
        channelId = checkChannelId(channelId);
        if (TextUtils.isEmpty(channelId)) { // 从AndroidManifest中没有获取有效 channelId 时,再去获取一次 APP_CHANNEL_ID
            channelId = checkChannelId(resolveManifest(context, APP_CHANNEL_ID));
        }
        return channelId;
    }

    /**
     * 检查渠道号是否符合规范:
     * 1.去除控制字符和两端空白
     * 2.为 null、纯数字(可含空白)、app store 或 unknown 时返回 null
     * 3.转为小写,超过长度上限时截断
     * @param channelId
     * @return
     */
    private static String checkChannelId(String channelId) {
        if (channelId != null) {
            // \p{Cc} removes control characters anywhere in the string, not only at the ends. For
            // example "  App Store" followed by a tab becomes "App Store", which lower-cases to
            // "app store" and is rejected.
            channelId = channelId.replaceAll("\\p{Cc}", "").trim();
            // A string made only of digits and whitespace is rejected, and so is the empty string,
            // because the pattern also matches zero characters. For example "12 34" returns null.
            if (!isNumeric(channelId)) {
                String id = channelId.toLowerCase();
                if (id.equals(CHANNEL_ID_APP_STORE)) {
                    return null;
                } else if (id.equals(CHANNEL_ID_UNKNOWN)) {
                    return null;
                } else {
                    // Truncation happens after lower-casing. A 250-character id keeps its first
                    // 200 characters, and the trim that follows drops any spaces the cut left at
                    // the end.
                    if (id.length() > CHANNEL_ID_MAX_LENGTH) {
                        id = id.substring(0, CHANNEL_ID_MAX_LENGTH);
                    }
                    id = id.trim();
                }
                channelId = id;
            } else {
                channelId = null;
            }
        }
        return channelId;
    }

    private static boolean isNumeric(String str)
    {
        // The pattern is compiled on every call, and matches requires the whole string to fit the
        // pattern, not just a prefix.
        Pattern pattern = Pattern.compile("[0-9\\s]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }



    /**
     * Returns the trimmed meta-data string for key, or null in any of these cases: the package
     * lookup fails, the app has no meta-data, or the value is missing or blank. A non-string
     * meta-data value, such as a bare number, also reads as null through Bundle.getString.
     */
    private static String resolveManifest(Context context, String key) {
        PackageManager pm = context.getPackageManager();
        String value = null;
        // 通过 key 解析清单文件,找到对应值
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                value = appInfo.metaData.getString(key);
                if (value != null && !value.trim().isEmpty()) {
                    value = value.trim(); // 预处理,去除两端空白
                } else {
                    value = null;
                }
            }
            if(value == null){
                // A warning is logged for every key that does not resolve, including the fallback
                // channel key when it is tried.
                LogProxy.w("Could not resolve "+ key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogProxy.e("Could not find "+ key, e);
        }
        return value;
    }

    /**
     * On failure this returns null, but any earlier sVersionName stays in place for
     * getVersionName.
     */
    public static String resolveVersionName(Context context) {
        // 解析AndroidManifest,获取VERSION_NAME
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            sVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogProxy.e("Could not resolve app version", e);
            return null;
        }
        return sVersionName;
    }

    public static String getVersionName() {
        return sVersionName;
    }

    /**
     * Replaces the cached channel. Passing null makes the next getChannelId resolve the channel
     * from the manifest again.
     */
    public static void setChannelId(String channelId) {
        sChannelId = channelId;
    }

    /**
     * The channel is resolved only while the cache is null. An unresolved channel is cached as the
     * empty string, which is not null, so later calls return "" without reading the manifest
     * again.
     */
    public static String getChannelId(Context context){
        if(sChannelId == null){
            sChannelId = AppInfoResolver.resolveChannel(context);
            //return "" if can`t get channelId
            if(sChannelId == null){
                sChannelId = "";
            }
        }
        return sChannelId;
    }

    /**
     * The package name is set before the lookup, so it is available even if the lookup throws; in
     * that case the other fields keep their earlier values.
     */
    public static void resolveAppInfo(Context context) {
        sPackageName = context.getPackageName();

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            sVersionName = info.versionName;
            sVersion = info.versionCode;
            int appNameId = info.applicationInfo.labelRes;
            // labelRes is 0 when the label is not a string resource, for example a literal label,
            // and then sAppName keeps its earlier value.
            if(appNameId > 0){
                sAppName = context.getString(appNameId);
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogProxy.e("Could not resolve app version", e);
        }
    }

    /**
     * Returns 0 until resolveAppInfo succeeds.
     */
    public static int getVersion() {
        return sVersion;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    public static String getAppName() {
        return sAppName;
    }

    private AppInfoResolver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
