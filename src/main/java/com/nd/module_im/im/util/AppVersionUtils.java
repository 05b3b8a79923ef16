/*
 * Reads the installed package's version code and stores it in config preferences on a fixed thread
 * pool. checkVersionChanged compares that stored value with the current one to tell an upgrade or
 * a first launch apart from a normal start. When notifications are already enabled, it skips the
 * comparison and emits false at once. Otherwise the check runs on the IO scheduler and delivers
 * its result on the main thread. The class also opens the system app-details settings page for
 * this package.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class AppVersionUtils {

    public AppVersionUtils() {
        
    }

    /**
     * 获取应用启动版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so a failed lookup counts as the lowest possible
        // version in later comparisons.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return versionCode;
    }

    public static void reportVersionCode(final Context context) {
        RxUtils.startActionWithFixedThreadPool(new Action0() {
            @Override
            public void call() {
                // The key "appVerionCode" must match the one read in checkVersionChanged exactly,
                // or the comparison always sees the default 0.
                ImConfigPrefs.putInt2("appVerionCode", getVersionCode(context));
            }
        });
    }

    /**
     * 检测应用版本是否发生变化或者为初次安装并启动（根据推送通知开关状态判断）
     * @return 版本发生变更返回true，否则返回false
     */
    public static Observable<Boolean> checkVersionChanged(final Context context) {
        // With notifications on, no check is needed, so false is emitted synchronously and
        // preferences are never read.
        if (isNotificationEnabled(context)) {
            return Observable.just(false);
        } else {
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    int localVerCode = ImConfigPrefs.getInt2("appVerionCode", 0);
                    int newVerCode = getVersionCode(context);
                    // A missing stored value defaults to 0. On a first launch of build 12 this
                    // gives 0 < 12, which is true. Once reportVersionCode has stored 12, the same
                    // build gives false, and a downgrade also gives false.
                    subscriber.onNext(localVerCode < newVerCode);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
              .observeOn(AndroidSchedulers.mainThread());
        }

    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's own package name makes the settings screen open
            // on this app's detail page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the activity is printed and swallowed, so callers get no signal
            // that the page did not open.
            e.printStackTrace();
        }
    }


    private static boolean isNotificationEnabled(Context context) {

        NotificationManagerCompat compat = NotificationManagerCompat.from(context);//android.support.v4.app.NotificationManagerCompat
        return compat.areNotificationsEnabled();
    }
}
