// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, RxJava 1), which is not served by Maven Central: it
// answers from the permissions the app already holds and shows no system request dialog.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import rx.Observable;

public class RxPermissions {

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * Emits once: true when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (mContext.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
