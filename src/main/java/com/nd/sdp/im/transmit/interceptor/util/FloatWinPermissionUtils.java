/*
 * Decides whether the app may show a floating window, in stages. check first requires the Android
 * 6.0 overlay permission, then treats any ROM other than Flyme or MIUI as fine. Only on those two
 * ROMs does it look further: through the app-ops entry on KitKat and later, or through an
 * ApplicationInfo flags bit on older MIUI. checkOp reaches AppOpsManager.checkOp by reflection and
 * reads any failure as not allowed.
 */
package com.nd.sdp.im.transmit.interceptor.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限检查工具
 */
public class FloatWinPermissionUtils {

    /**
     * 悬浮窗权限检查结果
     */
    public static enum Result {
        /**
         * 无悬浮窗权限（android6.0及以上）
         */
        NO_OVERLAY,
        /**
         * 无法弹窗（MIUI或Flyme未开启悬浮窗权限）
         */
        CANNOT_POP_WINDOW,
        /**
         * 满足弹窗条件（有权限）
         */
        OK;
    }

    public static FloatWinPermissionUtils.Result check(Context context){

        // Below Android M, isCanDrawOverlays returns true, so NO_OVERLAY can only be returned on M
        // and later.
        if (!isCanDrawOverlays(context.getApplicationContext())){
            //无悬浮窗权限
            return FloatWinPermissionUtils.Result.NO_OVERLAY;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        //非Flyme或MIUI系统直接视为可弹窗
        if (!(DeviceUtil.isFlyme() || DeviceUtil.isMiUi())){
            return FloatWinPermissionUtils.Result.OK;
        }
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // If checkOp fails through reflection, it returns false, so on these ROMs a failed
            // check shows up as CANNOT_POP_WINDOW.
            boolean stealth = checkOp(context.getApplicationContext(), 24);
            if (stealth){
                return FloatWinPermissionUtils.Result.OK;
            } else {
                return FloatWinPermissionUtils.Result.CANNOT_POP_WINDOW;
            }
        } else {
            if (DeviceUtil.isMiUi()) {
                //检查ApplicationInfo.flags的第27位
                int flag = context.getApplicationContext().getApplicationInfo().flags;
                // 1 << 27 equals 134217728, so the test holds only when bit 27 is set; for
                // example, flags 0x08000000 gives OK and flags 0 gives CANNOT_POP_WINDOW.
                if ((flag & 1 << 27) == 134217728) {
                    return FloatWinPermissionUtils.Result.OK;
                } else {
                    return FloatWinPermissionUtils.Result.CANNOT_POP_WINDOW;
                }
            } else {
                // Flyme below KitKat gets no further check and is treated as able to pop a window.
                return FloatWinPermissionUtils.Result.OK;
            }
        }

    }

    /**
     * 6.0以上是否可以画悬浮窗
     */
    private static boolean isCanDrawOverlays(Context context) {
        // The short-circuit means Settings.canDrawOverlays, which exists only from API 23, is
        // called only on M and later.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }


    /**
     * @param context 上下文
     * @param op 权限对应id，SYSTEM_ALERT_WINDOW 为24
     * @return 是否开启权限
     */
    private static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class c = manager.getClass();
                Method method = c.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                // The op is checked for the Binder calling uid and this context's package name;
                // any exception, including a null result failing the unboxing, falls through to
                // false.
                int isAllowNum = (Integer)method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                return isAllowNum == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


}
