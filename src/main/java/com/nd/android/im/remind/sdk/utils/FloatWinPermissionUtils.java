/*
 * Decides whether the app may show a floating window and returns one of three Result values. check
 * first requires the general overlay permission from Android 6.0 on. On KITKAT and newer vendor
 * builds it then asks AppOpsManager through reflection, and on older vendor builds it tests a bit
 * in the application flags.
 */
package com.nd.android.im.remind.sdk.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class FloatWinPermissionUtils {
    public static Result check(Context ctx) {
        if (!isCanDrawOverlays(ctx.getApplicationContext())) {
            return Result.NO_OVERLAY;
        }
        // The else-if branch is reached only below KITKAT. At KITKAT or later, a vendor build
        // already takes this branch and any other build falls through to OK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (DeviceUtil.isFlyme() || DeviceUtil.isMiUi())) {
            // 24: 悬浮窗权限对应的 op
            return checkOp(ctx.getApplicationContext(), 24) ? Result.OK : Result.CANNOT_POP_WINDOW;
        } else if (DeviceUtil.isMiUi()) {
            return (ctx.getApplicationContext().getApplicationInfo().flags & (1 << 27))
                    == (1 << 27)
                    ? Result.OK
                    : Result.CANNOT_POP_WINDOW;
        } else {
            return Result.OK;
        }
    }

    private static boolean isCanDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    private static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class c = manager.getClass();
                Method method = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Calls the hidden checkOp(op, uid, package) by reflection. A return of 0, the
                // allowed mode, maps to true, while any exception or an SDK below KITKAT ends in
                // false.
                int isAllowNum = (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                return 0 == isAllowNum;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public enum Result {NO_OVERLAY, CANNOT_POP_WINDOW, OK}
}
