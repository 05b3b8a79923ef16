/*
 * Decides whether the app should prompt the user to enable notifications, and backs the prompt's
 * two actions. checkNeedPopupSetNotifyDialogWithSub emits false when notifications are already
 * enabled. Otherwise it compares the version code stored under CUR_APP_VERSIONCODE with the
 * installed one and emits true only when the stored value is lower. saveCurrAppVersion records the
 * installed version under that key, and gotoSet opens the app's system settings page.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 系统推送通知相关方法工具类
 */
public class NotificationUtil {
    public NotificationUtil() {
        boolean z = false;
        if (z) {
            Hack.class.toString();
        }
    }

    /**
     * Preference key for the version code last written by saveCurrAppVersion.
     */
    public static final String CUR_APP_VERSIONCODE = "appVerionCode";


    /**
     * Returns 0 if the package lookup fails. Because the stored value also defaults to 0, the
     * check then compares 0 < 0 and yields false.
     */
    public static int getVersionCode(Context context) {
        int currentVersionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = info.versionCode; // 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * 更新存储当前app版本号
     */
    public static void saveCurrAppVersion(final Context context) {
        // The preference write is wrapped in an Action0 and handed to
        // RxUtils.startActionWithFixedThreadPool.
        RxUtils.startActionWithFixedThreadPool(new Action0() {
            @Override
            public void call() {
                IMSharedPrefUtils.saveInt(CUR_APP_VERSIONCODE, getVersionCode(context));
            }
        });
    }

    /**
     * 检查推送通知，是否需要引导用户开启
     *
     * @return true:需要，false:不需要
     */
    public static Observable<Boolean> checkNeedPopupSetNotifyDialogWithSub(final Context context) {

        // Answers at once when notifications are enabled, without reading preferences.
        if (isCanNotification(context)) {
            return Observable.just(false);
        }

        return

                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        int localVersion = IMSharedPrefUtils.getInt(CUR_APP_VERSIONCODE, 0);
                        int curVersion = getVersionCode(context);
                        // Example: with nothing stored the read gives 0, so installed version 57
                        // emits true. Once 57 is saved the check emits false until the version
                        // becomes 58.
                        subscriber.onNext(localVersion < curVersion);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 去设置中心推送开启设置页面
     */
    public static void gotoSet(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI carrying this app's package name targets its own details page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no activity to handle the intent, are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }


    /**
     * 是否可以发送通知
     *
     * @return true:可以, false:不可以
     */
    private static boolean isCanNotification(Context context) {
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        return compat.areNotificationsEnabled();
    }

}
