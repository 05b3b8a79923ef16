/*
 * Shows messages through one shared Toast and cancels it on its own timer, so repeated calls
 * replace the text instead of queueing toasts. Each showToast call drops the pending cancel. If
 * the app is in the foreground it then reuses or creates the Toast, schedules cancelToastRunnable
 * on mHandler and shows it. The resource overload resolves the string and delegates, and
 * isBackgroundRunning reads the process list.
 */
package com.nd.sdp.uc.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

/**
 * Toast工具类，全局只维护一个{@link Toast}对象，避免重复弹出Toast,解决toast长时间显示的问题。
 */
public final class GlobalToast {
    private static Toast mToast;
    private GlobalToast() {
    }

    private static final int SHORT_DURATION = 2000;
    private static final int LONG_DURATION = 3500;
    private static Handler mHandler = new Handler();
    private static Runnable cancelToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
            }

        }
    };

    /**
     * 带有取消Toast功能
     */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Context appCtx = context.getApplicationContext();
        //取消之前的runnable,若过了duration间隔期还未取消，则会取消
        mHandler.removeCallbacks(cancelToastRunnable);

        // The pending cancel is already removed at this point, so in background a toast still on
        // screen is left to the system's own timeout.
        if (isBackgroundRunning(appCtx)) { // 应用在后台，不弹Toast
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Toast.LENGTH_SHORT is 0, so passing it also picks the length here. "OK" is 2 bytes and
        // gets LENGTH_SHORT, while four Chinese characters are 12 UTF-8 bytes and get LENGTH_LONG.
        if (duration == 0) {
            duration = (msg.getBytes().length) >= 12 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            /**规定toast长文本 LONG_DURATION 3500毫秒，
             * 短文本 SHORT_DURATION 2000毫秒时消失**/
        }

        //重复使用一个Toast
        if (mToast != null) {
            // A reused toast takes the new text and duration, and the scheduled cancel below sets
            // how long it stays.
            mToast.setText(msg);
            mToast.setDuration(duration);
        } else {
            mToast = Toast.makeText(appCtx, msg, duration);
        }
        // Any duration other than LENGTH_SHORT, custom values included, maps to 3500 ms.
        int time = SHORT_DURATION;
        if (duration != Toast.LENGTH_SHORT) {
            time = LONG_DURATION;
        }
        // The runnable cancels whatever mToast holds when it fires, so each new call's
        // removeCallbacks is what keeps it from cutting the next message short.
        mHandler.postDelayed(cancelToastRunnable, time);
        mToast.show();

    }


    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }

        Context appCtx = context.getApplicationContext();
        // A resource id of 0 or below shows nothing.
        if (resId > 0) {
            showToast(appCtx, appCtx.getResources().getString(resId), duration);
        }
    }

    /**
     * 当前应用程序否在后台运行
     */
    public static boolean isBackgroundRunning(Context context) {
        // Stays false when the ActivityManager or process list is unavailable or no process
        // matches, so toasts are shown in those cases.
        boolean isInBackground = false;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

            if (processes != null && !processes.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // Prefix match also covers this package's sub-processes such as "pkg:remote";
                    // any foreground or visible match means the app is not in background.
                    if (process.processName.startsWith(context.getPackageName())) {
                        // The last matching process decides, unless a foreground or visible one
                        // ends the loop first.
                        isInBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                        if (!isInBackground) {
                            break;
                        }
                    }
                }
            }
        }

        return isInBackground;
    }
}
