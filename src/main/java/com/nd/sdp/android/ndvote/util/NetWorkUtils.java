/*
 * Reads the active network from the system connectivity service to answer four questions. It
 * reports which carrier code an active mobile connection maps to, whether any network is
 * available, whether the active network is Wi-Fi, and whether it is a mobile GPRS link. Three
 * methods use the caller's context, while isLowerRateNetWork gets the application from SdkManager.
 * No state is kept. When there is no active network the results are -1, false, false and true
 * respectively.
 */
package com.nd.sdp.android.ndvote.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.manager.SdkManager;

public class NetWorkUtils {
    /**
     * Carrier codes returned by getAPNType; -1 covers no active network, a non-mobile network,
     * missing extra info or an unmatched name.
     */
    private static final int CMCC = 1;
    private static final int CUCC = 2;
    private static final int CTCC = 3;

    public NetWorkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取APN类型<br/>
     */
    public static int getAPNType(Context context){
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo == null){
            return netType;
        }
        int nType = networkInfo.getType();
        if(nType == ConnectivityManager.TYPE_MOBILE){
            String extraInfo = networkInfo.getExtraInfo();
            if(extraInfo == null){
                return netType;
            }
            // Lower-casing makes the match case-insensitive, so "CMWAP" gives CMCC.
            String info = extraInfo.toLowerCase();
            if(info.equals("cmnet") || info.equals("cmwap")){
                netType = CMCC;
            }else if(info.equals("3gnet") || info.equals("3gwap")
                    || info.equals("uninet") || info.equals("uniwap")){
                netType = CUCC;
            }else if(info.equals("ctnet") || info.equals("ctwap")){
                netType = CTCC;
            }
        }
        return netType;
    }

    /**
     * 判断网络是否连接
     * @param context 应用上下文
     * @return true-网络已连接<br/>false-未连接
     */
    public static boolean judgeNetWorkStatus(Context context) {
        boolean isWorkStatus = false;
        // A null context returns false instead of throwing.
        if (context == null) {
            return isWorkStatus;
        } else {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
            if (networkinfo != null) {
                // This reports whether the network is available, which is not the same as an
                // established connection.
                return networkinfo.isAvailable();
            }
        }
        return isWorkStatus;
    }

    /**
     * 判断网络连接是否是wifi
     * @return true是，false否
     */
    public static boolean isWifi(Context ctx){
        boolean flag = false;
        // 链接管理器
        ConnectivityManager netManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // 获取网络连接信息
        NetworkInfo networkInfo = netManager.getActiveNetworkInfo();
        if (null != networkInfo
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            flag = true;
        }

        return flag;
    }

    /**
     * 判断网络状态为较低速率网络（2g）
     *
     * @return 如果当前网络为2g网络，返回为true，否则false；
     */
    public static boolean isLowerRateNetWork() {
        // Starts as true, so a missing app, context or active network is treated as a low-rate
        // network.
        Boolean isLowerRateNetWork = true;
        Application app = SdkManager.sharedManager().getApp();
        if (null == app)
            return isLowerRateNetWork;

        Context appContext = app.getApplicationContext();
        if(null == appContext){
            return isLowerRateNetWork;
        }
        ConnectivityManager mConnMgr = (ConnectivityManager) appContext.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnMgr.getActiveNetworkInfo();
        if (info != null) {
            // Only a mobile network whose subtype is GPRS keeps true; Wi-Fi, or mobile on any
            // other subtype, gives false.
            if ((info.getType() != ConnectivityManager.TYPE_MOBILE)
                    || (info.getSubtype() != TelephonyManager.NETWORK_TYPE_GPRS)) {
                isLowerRateNetWork = false;
            }
        }
        return isLowerRateNetWork;
    }

}
