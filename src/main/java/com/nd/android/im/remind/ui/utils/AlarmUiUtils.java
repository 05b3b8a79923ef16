/*
 * Stateless static helpers the reminder UI calls to query device and app state, act on the screen
 * and keyboard, and turn alarm data into display text. The helpers do not call one another, except
 * that checkFloatWindowPermission chooses a check by API level. On API 19–22 it falls back to
 * checkOps, which reaches the app-ops check through reflection and treats any failure as no
 * permission. getCronTypeFrom reads only an alarm's first strategy and maps its cron expression to
 * a localized repeat label.
 */
package com.nd.android.im.remind.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.basicService.utils.TmCronExUtil;
import com.nd.android.im.remind.sdk.basicService.utils.TmCronType;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Final class with only static members and no fields besides the log tag.
 */
public final class AlarmUiUtils {
    private static final String TAG = "AlarmUiUtils";

    /**
     * 是否锁屏
     *
     * @param context
     * @return
     */
    public static boolean isScreenLock(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Reads the keyguard state on each call; true means the lock screen is showing or input is
        // restricted by it.
        boolean isScreenLock = mKeyguardManager.inKeyguardRestrictedInputMode();
        Log.d("AlarmUiUtils","isScreenLock : " + isScreenLock);
        return isScreenLock;
    }
    /**
     * 唤醒手机屏幕
     */
    @SuppressWarnings("deprecation")
    public static void wakeScreenOn(Context context) {
        // 获取电源管理器对象
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // 获取PowerManager.WakeLock对象,后面的参数表示Log中的Tag
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
        // Acquired to wake the screen and released at once; the screen then follows the normal
        // user activity timeout.
        wl.acquire(); // 点亮屏幕
        wl.release();
    }
    /**
     * 判断App是否在后台
     * @param context
     * @return
     */
    public static boolean isAppBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top running task is fetched. The result is true only when its top activity
        // belongs to another package, and an empty task list counts as foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.d(TAG,"isAppBroughtToBackground : true");
                return true;
            }
        }
        Log.d(TAG,"isAppBroughtToBackground : false");
        return false;
    }

    public static String getCronTypeFrom(Context pContext, IBaseAlarmInfo pAlarmInfo) {
        // Every branch below assigns a label, so the empty initial value is never returned; a null
        // or empty strategy list gives the none label.
        String result = "";

        List<BaseRemindStrategy> strategyList = pAlarmInfo.getStrategies();
        if(strategyList != null && strategyList.size()>0){
            // Only the first strategy decides the label and later ones are ignored; a strategy
            // that is not time-based counts as no repeat.
            final BaseRemindStrategy bStrategy = strategyList.get(0);
            if(!(bStrategy instanceof RemindStrategyTime)){
                result = pContext.getString(R.string.alarm_repeat_type_none);
            }else {
                final String cron = ( (RemindStrategyTime) bStrategy).getCronExpression();
                // Only EVERY_DAY and EVERY_WEEK get their own labels; any other parsed type falls
                // back to the none label.
                final TmCronType type = TmCronExUtil.parseCronType(cron );
                if(type == TmCronType.EVERY_DAY){
                    result = pContext.getString(R.string.alarm_repeat_type_every_day);
                }else if(type == TmCronType.EVERY_WEEK){
                    result = pContext.getString(R.string.alarm_repeat_type_every_week);
                }else {
                    result = pContext.getString(R.string.alarm_repeat_type_none);
                }
            }
        }else {
            result = pContext.getString(R.string.alarm_repeat_type_none);
        }

        return result;
    }

    /**
     * 解决 6.0 6.0之后悬浮窗权限的问题
     * @param context
     * @return
     */
    public static boolean checkFloatWindowPermission(Context context) {
        final int version = Build.VERSION.SDK_INT;
        // API 23+ asks Settings.canDrawOverlays, API 19–22 uses checkOps, and older versions
        // always return true.
        if (version >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            return checkOps(context);
        }
        return true;
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkOps(Context context){
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            // A missing app-ops service counts as no permission.
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // checkOp ends in the catch and yields false.
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject1 = new Object[3];
            // 24 为悬浮窗权限对应的操作码
            arrayOfObject1[0] = 24;
            // Outside an incoming binder call this is the process's own uid, so the op is checked
            // for this app.
            arrayOfObject1[1] = Binder.getCallingUid();
            arrayOfObject1[2] = context.getPackageName();
            int m = ((Integer)method.invoke(object, arrayOfObject1)).intValue();
            // Returns true when the op mode is allowed, and also whenever RomUtils reports the ROM
            // is not one of its special ROMs, whatever the mode.
            return m == AppOpsManager.MODE_ALLOWED || !RomUtils.isDomesticSpecialRom(context);
        } catch (Exception ex) {
        }
        // Reached after any exception from the reflective lookup, the invoke or the Integer cast,
        // so every failure counts as no permission.
        return false;
    }
    /**
     * 获取MIUI版本号
     * @return
     */
    public static String getMiuiSystemProperty() {
        String versionName = "";
        BufferedReader reader = null;
        try {
            // Runs getprop as a child process and returns the first line it prints. An IOException
            // leaves the empty string, and readLine gives null when nothing is printed.
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            versionName = reader.readLine();
        } catch (IOException e) {
        } finally {
            // The reader is closed on both the success and the failure path.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /** hides the soft keyboard of the activity behind the context */
    public static void hideSoftInput(Context pContext) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(pContext);
        // The context is unwrapped to its Activity; with no activity or no focused view there is
        // no window token, so nothing is done.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** the width and height of the picture in the file (0 x 0 when it is no picture) */
    public static ImageMeasurement getImageMeasurement(String pPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, so no pixels are allocated and
        // decodeFile returns null, leaving the sizes in options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pPath, options);
        // outWidth and outHeight are -1 when the file cannot be decoded, so Math.max turns, for
        // example, -1 x -1 into 0 x 0.
        return new ImageMeasurement(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** the size of a picture */
    public static class ImageMeasurement {
        /**
         * Immutable. The constructor stores values as given, so only values built by
         * getImageMeasurement are guaranteed not to be negative.
         */
        private final int mWidth;
        private final int mHeight;

        public ImageMeasurement(int pWidth, int pHeight) {
            mWidth = pWidth;
            mHeight = pHeight;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
