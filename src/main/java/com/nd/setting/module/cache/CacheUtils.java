/*
 * Provides static helpers for the cache-cleanup feature. parseCachePaths pulls path strings out of
 * component-supplied JSON, and filterNestedFolders reduces them to existing directories that do
 * not sit under another listed directory. getTotalSize and getFileSize then measure those paths,
 * isOverLimit and formatSize interpret the byte count, and deleteRecursively removes files.
 * scheduleClearAlarm and cancelClearAlarm drive a broadcast to ClearCacheReceiver, which starts
 * AutoClearCacheService through startClearCacheService. The two alarm methods build identical
 * intents so that cancel matches what schedule registered.
 */
package com.nd.setting.module.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存清理工具类.
 */
public final class CacheUtils {

    private static final String logTag = CacheUtils.class.getSimpleName();
    /**
     * Public mutable static holder, shared by every caller in the process.
     */
    public static CsMakeTokenInfo tokenInfo;

    private CacheUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 过滤嵌套文件夹.
     *
     * @param cachePath
     * @return 过滤过的文件夹路径
     */
    public static Set<String> filterNestedFolders(final Set<String> cachePath) {

        Logger.e(logTag, "filter function start");

        Set<String> filterPathSet = new HashSet<String>();

        if(cachePath != null){

            for (String outPathName : cachePath) {

                // 外层文件夹是否忽略
                boolean ignore = false;

                File outFile = new File(outPathName);

                if (outFile.exists() && outFile.isDirectory()) {

                    for (String insPathName : cachePath) {

                        // 里层文件夹
                        File insideFile = new File(insPathName);
                        if (insideFile.exists() && insideFile.isDirectory()) {

                            String outAbsolutePath = outFile.getAbsolutePath();
                            String insAbsolutePath = insideFile.getAbsolutePath();

                            if (!outAbsolutePath.equals(insAbsolutePath)) {

                                // This is a path-prefix test, so "/a/bc" does not count as
                                // inside "/a/b". Two directories that share
                                // the same parent are never treated as nested.
                                if (outAbsolutePath.startsWith(insAbsolutePath + File.separator)) {
                                    String outParentPath = outFile.getParent();
                                    String insParentPath = insideFile.getParent();

                                    if (!outParentPath.equals(insParentPath)) {
                                        ignore = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (!ignore) {
                        filterPathSet.add(outFile.getAbsolutePath());
                    }
                }
            }




        }

        return filterPathSet;
    }

    /**
     * 获取文件大小 同时计算文件夹大小.
     *
     * @param file
     * @return the file size
     */
    public static long getFileSize(final File file) {

        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }

        long length = 0;
        File[] fl = file.listFiles();
        if (fl == null) {
            return 0;
        }
        for (File f : fl) {
            length += getFileSize(f);
        }
        return length;
    }


    /**
     * Sums getFileSize over each path. Missing paths add 0, and paths that overlap are counted
     * once for each time they appear, so callers should filter nested folders first.
     */
    public static long getTotalSize(Set<String> set) {

        long totalLength = 0;

        for (String pathName : set) {
            File file = new File(pathName);
            totalLength += getFileSize(file);
        }
        return totalLength;
    }

    /**
     * Collects trimmed paths from each argument's "cache_info" JSON array into one set, so
     * duplicates merge. If the value is not a JSONArray it is treated as empty. Entries whose
     * "type" is 1 are skipped, and a missing type reads as 0 and is kept.
     */
    public static Set<String> parseCachePaths(final MapScriptable... cacheInfo) {
        Set<String> tmpSet = new HashSet<>();
        if (cacheInfo != null) {
            for (MapScriptable aCacheInfo : cacheInfo) {
                Object diskList = aCacheInfo.get("cache_info");
                JSONArray array;
                if (diskList instanceof JSONArray) {
                    array = (JSONArray) diskList;
                } else {
                    array = new JSONArray();
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject innerObj = (JSONObject) array.opt(i);
                    int type = innerObj.optInt("type");
                    if (type == 1) {
                        continue;
                    }
                    JSONArray pathArray = innerObj.optJSONArray("paths");
                    if (pathArray != null) {
                        for (int j = 0; j < pathArray.length(); j++) {
                            String path = pathArray.optString(j);
                            if (path != null) {
                                tmpSet.add(path.trim());
                            }

                        }
                    }
                }
            }
        }

        return tmpSet;
    }

    /**
     * Deletes children depth-first before their parent, because a directory must be empty before
     * it can be deleted.
     */
    public static void deleteRecursively(final File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                // nothing to delete inside
            } else {
                for (File child : children) {
                    Logger.d(logTag, "delete:" + child.getAbsolutePath());
                    deleteRecursively(child);
                }
            }
        }

        // rename before deleting
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        // The new name is the old absolute path with the current millisecond timestamp appended.
        // For example, "/c/tmp" becomes "/c/tmp1700000000000", and the delete targets that new
        // name.
        file.renameTo(to);
        to.delete();
    }

    /**
     * Formats in mebibytes, switching to gibibytes from 1024 MiB upward. Anything below 104857.6
     * bytes (0.1 MiB) is reported as "0.1 M". For example, 5242880 bytes gives "5.0 M", and
     * 2147483648 bytes is 2048 MiB, which gives "2.0 G".
     */
    public static String formatSize(long size) {
        String formatSize;
        if (size - 104857.6 < 0) {
            formatSize = "0.1 M";
        } else if (size / 1048576F - 1024 >= 0) {
            formatSize = String.format(Locale.US, "%.1f%s", size / 1048576F / 1024, " G");
        } else {
            formatSize = String.format(Locale.US, "%.1f%s", size / 1048576F, " M");
        }
        return formatSize;
    }

    /**
     * Converts bytes to MiB and compares the result with limitSize, which is also in MiB. A limit
     * of 0 or less never triggers. For example, 3145728 bytes is 3.0 MiB and exceeds a limit of 2.
     */
    public static boolean isOverLimit(long fileSize, long limitSize) {

        double size = fileSize / (1024 * 1024 * 1.0);
        Logger.e(logTag, "cache size: " + size);

        if (size > limitSize && limitSize > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 开启指定服务.
     *
     * @param context 上下文
     * @param value   阈值
     */
    public static void startClearCacheService(Context context, long value) {

        Logger.e(logTag, "start to auto clear cache");
        try {
            Intent intent = new Intent(context, AutoClearCacheService.class);
            intent.putExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", value);
            intent.putExtra("AUTO_CLEAR_CACHE_KEY", "ATUO_CLEAR_CACHE_TAG");
            // A RuntimeException from starting the service is only logged, so callers cannot tell
            // whether the service started.
            context.startService(intent);
        } catch (RuntimeException r) {
            Logger.e(logTag, "启动服务失败");
        }
    }

    public static void scheduleClearAlarm(Context context, long startTick, long intervalMillis) {

        Intent intent = new Intent(context, ClearCacheReceiver.class);
        intent.setAction("com.nd.social.setting.clear.cache.clock");
        intent.putExtra("intervalMillis", intervalMillis);
        // Request code 0 plus this action identifies the alarm. Intent extras do not affect
        // PendingIntent matching, so cancelClearAlarm finds this entry regardless of
        // intervalMillis.
        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, setWindow schedules a single delivery somewhere in the window from
        // startTick to startTick plus intervalMillis, so the receiver must reschedule. Older
        // versions get a true repeating alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setWindow(AlarmManager.RTC_WAKEUP, startTick, intervalMillis, pintent);
        } else {
            manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTick, intervalMillis, pintent);
        }
    }

    public static void cancelClearAlarm(Context context) {

        Intent intent = new Intent(context, ClearCacheReceiver.class);
        intent.setAction("com.nd.social.setting.clear.cache.clock");

        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pintent);
    }

}
