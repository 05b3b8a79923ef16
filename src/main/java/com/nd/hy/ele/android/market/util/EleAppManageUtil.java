/*
 * Static helpers that query and start other apps through the given context's package manager and
 * activity launching. They keep no state, so each call stands alone; AppLauncherModule is their
 * caller here and passes its application context.
 */
package com.nd.hy.ele.android.market.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class EleAppManageUtil {

    /**
     * 判断App是否安装
     * @param  packageName 包名
     * @return true安装，false未安装
     */
    public static boolean checkAppInstalled(Context context,String packageName){


        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {

            // Flags 0 asks for no extra data; only whether the lookup succeeds matters, so
            // NameNotFoundException is the not-installed answer.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /***
     * 通过浏览器打开下载apk的链接
     */
    public static void downloadApkByWebExplorer(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK lets a context that is not an activity, such as an application context,
            // start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The string is parsed as a URI, e.g. an http link goes to whatever app handles VIEW
            // for it; any failure, including no handler, is only logged.
            Uri content_url = Uri.parse(packageName);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
           Log.e("EleAppManageUtil",e.toString());
        }
    }

    /**
     * 通过包名启动应用
     */
    public static void startAppWithPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException for a package that is not installed, which
        // AppLauncherModule.open catches and logs.
        PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
                packageName, 0);
        if (packageinfo == null) {
            return;
        }
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        // apps without a launcher activity have no launch intent
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
