/*
 * Resolves a persistent device identifier and a snapshot of device properties, keeping both in
 * static fields and in the private SharedPreferences file cloud_atlas_const. resolveDeviceInfo
 * first gets the id: it moves it from the older cloud_atlas file, reads it from the new file, or
 * hashes build and system values and saves the hash. It then builds the current DeviceInfo and
 * compares it with the stored JSON copy, raising sHasDeviceInfoChanged when they differ or nothing
 * is stored. resetDeviceInfo writes the snapshot back and lowers the flag. setContext must run
 * before resolveDeviceInfo, because the battery reading uses the static context.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;

import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析手机硬件(Device)信息, deviceId,版本号等信息
 */
public class DeviceInfoResolver {
    /**
     * Set only by resolveDeviceInfo and cleared only by resetDeviceInfo, so it reads false until
     * the first resolve.
     */
    private static boolean sHasDeviceInfoChanged = false;

    private static final String NAME_OLD = "cloud_atlas";
    private static final String NAME = "cloud_atlas_const";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_INFO = "device_info";
    /**
     * Null until moveFromOldToNew or resolveDeviceInfo has run, so getDeviceId returns null before
     * that.
     */
    private static String deviceId;
    /**
     * Used only by getCurrBattery. It is separate from the context passed to resolveDeviceInfo and
     * must be set through setContext.
     */
    private static Context context;
    /**
     * 使用默认对象保证 sDeviceInfo 不会是 null
     */
    private static DeviceInfo sDeviceInfo = new DeviceInfo();

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置获取当前电量时使用的 context
     *
     * @param context
     */
    public static void setContext(Context context) {
        DeviceInfoResolver.context = context;
    }

    public static boolean isDeviceInfoChanged() {
        return sHasDeviceInfoChanged;
    }

    public static DeviceInfo getDeviceInfo() {
        return sDeviceInfo;
    }

    private DeviceInfoResolver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * deviceId is always overwritten with the old file's value, even when that value is null. The
     * method returns true only when an id was found, removed from the old file and written to the
     * new one, so a second call finds nothing and returns false.
     */
    private static boolean moveFromOldToNew(Context context) {
        boolean isSuccess = false;
        SharedPreferences oldSp = context.getSharedPreferences(NAME_OLD, Context.MODE_PRIVATE);
        deviceId = oldSp.getString(KEY_DEVICE_ID, null);
        if (deviceId != null) {
            // 删除旧值,迁移至新SP
            oldSp.edit().remove(KEY_DEVICE_ID).commit();
            SharedPreferences newSp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = newSp.edit();
            editor.putString(KEY_DEVICE_ID, deviceId).commit();
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 用于解析 DeviceId 和 DeviceInfo
     */
    public static void resolveDeviceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // After a migration, deviceId already holds the moved value. Otherwise it is read from the
        // new file and, only if absent, computed once and saved, so later launches reuse the same
        // id.
        if (!moveFromOldToNew(context)) { // 未迁移时从新sp读取,没有则计算并保存
            deviceId = sp.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = calculateUniqueDeviceId(context);
                sp.edit().putString(KEY_DEVICE_ID, deviceId).commit();
            }
        }

        // Built fresh on every resolve, so its validSince time and battery level come from this
        // call.
        DeviceInfo curDeviceInfo = getAndroidDeviceInfo(context);
        String deviceInfoString = sp.getString(KEY_DEVICE_INFO, null);
        if (deviceInfoString != null) {
            try {
                // Fills the default object in place from the stored JSON before the comparison.
                sDeviceInfo.createFromJSONObject(new JSONObject(deviceInfoString));
                // 信息不同,或保存的信息缺少 channelId 而当前有时,视为已改变
                if (!sDeviceInfo.equals(curDeviceInfo) || (sDeviceInfo.getChannelId() == null && curDeviceInfo.getChannelId() != null)) {
                    // On a change, the current snapshot replaces the stored one. When nothing
                    // changed, sDeviceInfo keeps the stored values, including their earlier
                    // validSince time.
                    sDeviceInfo = curDeviceInfo;
                    sHasDeviceInfoChanged = true;
                }
            } catch (JSONException e) {
                // 保存的数据无效时,使用当前设备信息
                LogProxy.e("Find invalid deviceInfo data", e);
                sDeviceInfo = curDeviceInfo;
                sHasDeviceInfoChanged = true;
            }
        } else {
            // No stored snapshot, as on a first run, counts as a change.
            sDeviceInfo = curDeviceInfo;
            sHasDeviceInfoChanged = true;
        }

    }

    /**
     * 持久化当前设备信息,并清除已改变的标志
     * @param context
     */
    public static void resetDeviceInfo(Context context) {
        // 把device info持久化
        if (sDeviceInfo != null) {
            // Stores the snapshot held now, whether it came from storage or from this run, as JSON
            // under device_info; the next resolveDeviceInfo compares against it.
            SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_DEVICE_INFO, sDeviceInfo.transformToJSONObject().toString());
            editor.commit();
        }

        // Cleared even when nothing was written.
        sHasDeviceInfoChanged = false;
    }

    /**
     * The id is the MD5 of three parts joined without separators: the 15-character string from
     * calculateDeviceInfoId, the Android id and the build serial. A null Android id or serial is
     * joined as the text null.
     */
    private static String calculateUniqueDeviceId(Context context) {
        String uniqueDeviceId;
        String basic = calculateDeviceInfoId();
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Android 8.0 及以上需要 READ_PHONE_STATE 权限才能通过 Build.getSerial 获取序列号
        String serial;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                serial = Build.getSerial();
            else {
                serial = Build.SERIAL;
                LogProxy.w("permission.READ_PHONE_STATE 需要在代码里动态获取,否则为unknow!");
            }
        } else
            serial = Build.SERIAL;

        uniqueDeviceId = basic + androidId + serial;
        // toMd5 returns 32 upper-case hex characters, or the unhashed joined string if MD5 is not
        // available.
        uniqueDeviceId = toMd5(uniqueDeviceId);
        return uniqueDeviceId;
    }

    /**
     * 计算md5,这里用于生成device_id
     *
     * @param str
     * @return
     */
    private static String toMd5(String str) {
        String result = str;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes(), 0, str.length());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // For example a byte of -1 becomes 255, so toHexString gives ff rather than
                // ffffffff.
                int iOut = messageDigest[i] & 0xFF; // 过滤符号位，有符号 => 无符号
                // Values 0 to 15 give a single hex digit, so a 0 is added first; for example 10
                // becomes 0a. This keeps every byte at two characters and the result at 32.
                if (iOut <= 0xF) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(iOut));
            }
            result = hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // result still holds the input string here, so the returned id is the raw joined
            // values.
            LogProxy.w(e.getMessage());
        }
        return result;
    }

    private static String calculateDeviceInfoId() {
        StringBuilder inputBuilder = new StringBuilder();
        // A fixed leading pair of characters, followed by one digit for each of the 13 build
        // fields below, for 15 characters in total.
        inputBuilder.append("35");

        appendDeviceInfo(inputBuilder, Build.BOARD);
        appendDeviceInfo(inputBuilder, Build.BRAND);
        appendDeviceInfo(inputBuilder, Build.CPU_ABI);
        appendDeviceInfo(inputBuilder, Build.DEVICE);
        appendDeviceInfo(inputBuilder, Build.DISPLAY);
        appendDeviceInfo(inputBuilder, Build.HOST);
        appendDeviceInfo(inputBuilder, Build.ID);
        appendDeviceInfo(inputBuilder, Build.MANUFACTURER);
        appendDeviceInfo(inputBuilder, Build.MODEL);
        appendDeviceInfo(inputBuilder, Build.PRODUCT);
        appendDeviceInfo(inputBuilder, Build.TAGS);
        appendDeviceInfo(inputBuilder, Build.TYPE);
        appendDeviceInfo(inputBuilder, Build.USER);

        return inputBuilder.toString();
    }

    private static void appendDeviceInfo(StringBuilder inputBuilder, String content) {
        if (content != null) {
            // Only the last digit of the field's length is kept: a 7-character value adds 7, a
            // 12-character value adds 2, and a null field adds 0.
            inputBuilder.append(content.length() % 10);
        } else {
            inputBuilder.append("0");
        }

    }

    /**
     * android 获取设备硬件信息
     *
     * @param context
     * @return
     */
    private static DeviceInfo getAndroidDeviceInfo(Context context) {

        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.setModel(Build.MODEL);// 设备型号

        // Width and height stay 0 when no WindowManager is available.
        int width = 0, height = 0;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }
        deviceInfo.setScreenHeight(height);
        deviceInfo.setScreenWidth(width);
        deviceInfo.setSystemVersion(android.os.Build.VERSION.RELEASE);// 版本
        deviceInfo.setValidSince(System.currentTimeMillis());// 有效时间
        deviceInfo.setBrand(Build.BRAND);// 品牌
        deviceInfo.setManufacturer(Build.MANUFACTURER);// 生产商
        // May run and cache the manifest channel lookup in AppInfoResolver; an unresolved channel
        // arrives here as an empty string.
        deviceInfo.setChannelId(AppInfoResolver.getChannelId(context));// 渠道
        deviceInfo.setCarrier(SystemInfoUtil.getSimOperatorName(context));// 运营商
        deviceInfo.setLang(Locale.getDefault().getLanguage());// app所用语言

        String[] cpuInfos = CpuInfoResolver.getCpuInfo();
        // Only a two-element result is used, and only its first element; any other shape leaves
        // cpu unset.
        if (cpuInfos != null && cpuInfos.length == 2) {
            deviceInfo.setCpu(cpuInfos[0]);// cpu型号
        }

        deviceInfo.setCpuFrequency(CpuInfoResolver.getCurCPUFreq());// cpu频率
        deviceInfo.setCpuCoreNumber(CpuInfoResolver.getNumberOfCPUCores());// cpu内核数
        deviceInfo.setRam(MemoryInfoResolver.getTotalMemory(context));// 全部ram
        deviceInfo.setRemainRam(MemoryInfoResolver.getAvailMemory());// 可用ram
        deviceInfo.setCapacity(MemoryInfoResolver.getSDTotalSize(context));// 存储总量

        deviceInfo.setNetwork(SystemInfoUtil.getNetworkTypeName(context));// 网络类型
        deviceInfo.setCurBattery(getCurrBattery());// 当前电量
        return deviceInfo;

    }

    /**
     * Passing a null receiver registers nothing and just returns the last sticky battery intent.
     * setContext must have been called first. The result is the raw level extra, or 0 when the
     * intent has no level.
     */
    public static int getCurrBattery() {
        Intent batteryInfoIntent = context.registerReceiver(
                null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int currLevel = batteryInfoIntent.getIntExtra("level", 0);
        return currLevel;
    }
}
