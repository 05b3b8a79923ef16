/*
 * Collects basic statistics inputs: the local hour slot, the app's version name and page labels
 * for activity classes. reportAccessStats combines the slot and version with the roles held in
 * RoleCache into one attribute map, sent through AnalyticsTracker.trackEventMap under
 * "cloudalbum_access". Roles must already be loaded into RoleCache, since with no cached roles
 * nothing is reported.
 */
package com.nd.module_cloudalbum.sdk.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.group.CloudalbumGroupPageActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计分析基本信息相关工具类
 */
public final class AnalyzerUtil {

    /**
     * 当地当前时间所在的时间段
     */
    public static String getTimeSlot() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // The slot is the current hour and the next, with no wrap at midnight: at 23:40 it returns
        // "23-24", at 00:05 "0-1".
        return hour + "-" + (hour + 1);
    }

    /**
     * 获取当前app的版本信息
     */
    public static String getAppVersion(Context context) {
        // Stays empty if the package lookup fails; otherwise versionName is returned as read.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException nfe) {
            Log.e("AnalyzerUtil", "NameNotFoundException: ", nfe);
        }
        return version;
    }


    /**
     * Compares by class identity, so subclasses of the listed activities fall through to the
     * default; any other class yields its fully qualified name, and null yields an empty string.
     */
    public static String getPageName(Class clazz) {
        if (clazz == null) {
            return "";
        }
        if (clazz == CloudalbumMainActivity.class) {
            return "个人相册首页";
        } else if (clazz == CloudalbumGroupPageActivity.class) {
            return "班级相册首页";
        } else if (clazz == CloudalbumPhotoListActivity.class) {
            return "相册列表";
        } else if (clazz == CloudalbumPortraitActivity.class) {
            return "形象照页面";
        } else if (clazz == CloudalbumScanPhotoActivity.class) {
            return "查看大图页";
        } else if (clazz == CloudalbumUploadPhotoActivity.class) {
            return "上传图片页面";
        } else if (clazz == CloudalbumPhotoInteractionActivity.class) {
            return "照片点赞评论页面";
        } else {
            return clazz.getName();
        }
    }

    /**
     * 进入相册模板的人数 (次数、时间段、版本分布、角色分布)
     */
    public static void reportAccessStats(Context context) {

        Map<Object,Object> eventMap = new HashMap<>();

        //进入相册模板的人数 -- 次数
        eventMap.put("进入相册模板的人数", "次数");

        //时间段
        eventMap.put("时间段", AnalyzerUtil.getTimeSlot());

        //版本分布
        eventMap.put("版本分布", AnalyzerUtil.getAppVersion(context));

        //角色分布
        List<String> roles = RoleCache.getInstance().getRoles();
        // A null or empty role list means no event is sent at all.
        if ((roles != null) && !roles.isEmpty()) {

            for (String s : roles) {
                if (!TextUtils.isEmpty(s))
                {
                    // Each role overwrites the same key, so the map holds only the latest
                    // non-empty role; an empty role keeps the previous value.
                    eventMap.put("角色分布", s);
                }

                // One event is sent per role, inside the loop: with roles [A, B] two events go
                // out, the first with role A and the second with role B, both sharing the same map
                // object.
                AnalyticsTracker.trackEventMap(context,"cloudalbum_access",eventMap);
            }

        }


    }

}
