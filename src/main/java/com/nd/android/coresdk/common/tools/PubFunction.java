/*
 * Stateless helpers for the messaging core. They build 64-bit message sequence numbers from the
 * clock plus a random part, an Accept-Language header from the default locale, emoticon
 * placeholder replacements, a readable network description for logs, and Wi-Fi and
 * debuggable-build checks. The network description branches by connection type into the APN,
 * 3G-class and Wi-Fi helpers, all of which read system services through the SDK's global context.
 */
package com.nd.android.coresdk.common.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

import java.util.Random;

public final class PubFunction {

    /**
     * Content URI of the telephony provider's preferred-APN row; getApnUser queries it for its
     * "user" column.
     */
    private static Uri preferApnUri = Uri
            .parse("content://telephony/carriers/preferapn");


    private PubFunction(){};

    /**
     * 取int的低32位与long的高32位，合并成一个Long
     * @param lowInt
     * @param highLong
     * @return
     */
    public static long combineInt2Long(int lowInt, long highLong) {
        long l, h;

        // Masking with 0xFFFFFFFFL stops sign extension, so lowInt -1 becomes 0x00000000FFFFFFFF
        // rather than all ones. With highLong 0x0000000123456789, h is 0x0000000100000000 and the
        // result is 0x00000001FFFFFFFF.
        l = lowInt & 0xFFFFFFFFL;

        h = highLong & 0xFFFFFFFF00000000L;

        return h | l;
    }

    /**
     * The headers every request to the IM core API carries: the user's language.
     */
    public static java.util.Map<String, String> getCommonHeader() {
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        java.util.Locale locale = java.util.Locale.getDefault();
        // Gives "zh-CN" for a Chinese-China locale and just "en" when the locale has no country.
        headers.put("Accept-Language", TextUtils.isEmpty(locale.getCountry())
                ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry());
        return headers;
    }

    /**
     * 通过时间戳&random值 生成消息序列号
     * @return
     */
    public static long getMsgSeq() {
        // The high 32 bits come from the millisecond clock, so they change only about every 49.7
        // days (2^32 ms). The low 32 bits are random in [0, Integer.MAX_VALUE), so uniqueness
        // within that span rests on the random part.
        int random_number = new Random().nextInt(Integer.MAX_VALUE);
        return combineInt2Long(random_number, System.currentTimeMillis());
    }

    /**
     * 将表情字符转化为资源字符串
     * @param source
     * @param emotionUrl
     * @return
     */
    public static String replaceEmotion(String source, String emotionUrl) {
        String Url = emotionUrl;
        // Matches bracketed pairs like "[smile:01]", where either side may be empty, and replaces
        // each with the same emotionUrl. Because replaceAll is used, any $ or \ in emotionUrl is
        // read as a group reference or an escape. A null source throws.
        String regex = "\\[(\\w*):(\\w*)\\]";
        return source.replaceAll(regex, Url);
    }

    /**
     * 获取网络信息 主要用于记录LOG
     * @return
     */
    public static String getNetworkInfo() {
        StringBuffer sb = new StringBuffer();
        try{
            Context ctx = IMSDKGlobalVariable.getContext();
            ConnectivityManager manager = ( ConnectivityManager )ctx.getSystemService( Context.CONNECTIVITY_SERVICE );
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or an unavailable one, returns a fixed text at once. Exceptions
            // from the system services are caught below and appended as text, so the method
            // returns a string instead of throwing them.
            if (info == null || !info.isAvailable()) {
                sb.append( "network invalid" );
                return sb.toString();
            }

            int nType = info.getType();

            if ( nType == ConnectivityManager.TYPE_MOBILE ) {
                // The APN's user column is preferred, with NetworkInfo's extra info as the
                // fallback when that column is null or empty.
                String strNetworkType = getApnUser(ctx);
                if (TextUtils.isEmpty(strNetworkType)){
                    strNetworkType = info.getExtraInfo();
                }
                boolean is3G = is3GNetwork(ctx);
                sb.append( "network type:" ).append( strNetworkType );
                sb.append( ",is 3G:"+ is3G );
            } else if ( nType == ConnectivityManager.TYPE_WIFI ) {
                sb.append( "network type:" ).append( "wifi," );
                sb.append(getWifiInfo(ctx));
            } else {
                sb.append( "unknown network type:"+ nType + "," + info.getExtraInfo() );
            }

        } catch ( Exception e ) {
            sb.append( "getNetworkInfo error:" + e.getMessage() );
        }
        return sb.toString();

    }

    private static String getWifiInfo(Context ctx) {
        // Builds a multi-line labelled dump of the current connection. A null MAC address is shown
        // as "No Wifi Device", and the IP address appears as the raw int from WifiInfo.
        WifiManager wifi_service = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();

        String wMacAddress = wifiInfo.getMacAddress();
        String proMacAddress = (wMacAddress == null )? "No Wifi Device" : wMacAddress;
        StringBuffer sb = new StringBuffer();
        sb.append("WIFI网络信息:  ");
        sb.append( "\n获取BSSID属性（所连接的WIFI设备的MAC地址）：" + wifiInfo.getBSSID());
        sb.append( "\n\n获取SSID 是否被隐藏：" + wifiInfo.getHiddenSSID());
        sb.append( "\n\n获取IP 地址：" + wifiInfo.getIpAddress());
        sb.append( "\n\n获取连接的速度：" + wifiInfo.getLinkSpeed());
        sb.append( "\n\n获取Mac 地址（手机本身网卡的MAC地址）：" + proMacAddress);

        sb.append( "\n\n获取802.11n 网络的信号：" + wifiInfo.getRssi());
        sb.append( "\n\n获取SSID（所连接的WIFI的网络名称）：" + wifiInfo.getSSID());
        sb.append( "\n\n获取具体客户端状态的信息：" + wifiInfo.getSupplicantState());

        return sb.toString();
    }

    /**
     * 返回当前的接入点
     * @param context
     * @return
     */
    private static String getApnUser(Context context) {
        String apnUser = null;
        ContentResolver resolver = context.getContentResolver();
        // Reads the "user" column of the first preferred-APN row. A null cursor gives null, and
        // the cursor is closed even if reading throws.
        Cursor cursor = resolver.query(preferApnUri, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                apnUser = cursor.getString(cursor.getColumnIndex("user"));
            } finally {
                cursor.close();
            }
        }
        return apnUser;
    }

    /**
     * 是否是3G网络
     * @param context
     * @return
     */
    private static boolean is3GNetwork(Context context) {
        // LTE, UMTS, the HSPA family, EVDO and eHRPD count as 3G or better. GPRS, EDGE, CDMA,
        // 1xRTT, iDEN and any unlisted type, including unknown, return false.
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int nSubType = manager.getNetworkType();
        switch (nSubType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * check wifi enabled
     * @param context
     * @return
     */
    public static boolean isWiFiActive(Context context) {
        // True only when the active network is Wi-Fi and connected. A missing connectivity service
        // or no active network gives false.
        Context mContext = context.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
            	return info.getType() == ConnectivityManager.TYPE_WIFI
                        && info.isConnected();
            }
        }
        return false;
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit of the app's manifest flags; ChatLog and copyDb use this
     * result as their gate.
     */
    public static boolean isDebug(Context paramContext) {
        if (paramContext == null) {
            return false;
        }
        // A null context counts as a release build.
        return (paramContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    
}
