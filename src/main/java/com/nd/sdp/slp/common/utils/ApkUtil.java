/*
 * Launches another installed app by package name. openAnotherApp asks validStartActivityName for a
 * launcher activity of that package, then starts it in a new task through an explicit
 * ComponentName. validStartActivityName looks up the package, lists its MAIN/LAUNCHER activities,
 * and then either confirms the requested class is one of them or picks the first. Any failed check
 * yields null, and openAnotherApp then returns false without starting anything.
 */
package com.nd.sdp.slp.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class ApkUtil {

    public ApkUtil() {

    }

    /**
     * 启动另一个应用,使用默认第一个activity
     *
     * @param context     上下文
     * @param packageName 要启动的包名
     * @return 是否正常启动
     */
    public static boolean openAnotherApp(Context context, @NonNull String packageName) {
        return openAnotherApp(context, packageName, null);
    }

    /**
     * 启动另一个应用,若不指定activity,则启动该app的第一个activity
     *
     * @param context           上下文
     * @param packageName       要启动的包名
     * @param targetActivityName 启动的类名
     * @return 是否正常启动
     */
    public static boolean openAnotherApp(Context context, @NonNull String packageName, @Nullable String targetActivityName) {
        //校验包名和类名参数
        boolean result = false;
        String startActivityName = validStartActivityName(context, packageName, targetActivityName);
        // Null covers an empty package name, an unknown package, a package with no launcher
        // activity, and a requested class that is not a launcher activity.
        if (startActivityName != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets this start from a Context that is not an Activity, which Android
            // otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, startActivityName);
            intent.setComponent(cn);
            context.startActivity(intent);
            // True only means the intent was sent; an exception thrown by startActivity reaches
            // the caller instead of turning into false.
            result = true;
        }
        return result;
    }

    /**
     * 校验包名和类名
     *
     * @param context           上下文
     * @param packageName       要校验的包名
     * @param startActivityName 要校验的类名
     * @return 返回正确的类名,若为空表示校验不正确
     */
    public static String validStartActivityName(Context context, @NonNull String packageName, @Nullable String startActivityName) {

        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
            if (pi == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // When the package is missing, NameNotFoundException is logged and pi stays null, so
            // this return in finally ends the method with null.
            if (pi == null){
                return null;
            }
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Limits the query to launcher activities of this one app.
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
        if (apps == null || apps.isEmpty()) {
            return null;
        }

        // A requested name must equal a launcher activity's fully qualified class name exactly.
        // Without a name, the first entry is used, in the order PackageManager returned.
        if (!TextUtils.isEmpty(startActivityName)) {
            for (ResolveInfo info : apps) {
                if (info.activityInfo.name.equals(startActivityName)) {
                    return startActivityName;
                }
            }
            return null;
        } else {
            return apps.get(0).activityInfo.name;
        }
    }
}
