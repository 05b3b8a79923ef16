/*
 * Static helpers that read SIM details through TelephonyManager: one turns the SIM operator code
 * into a localized carrier name from string resources, and the other reports a network type.
 */
package com.nd.log.logreport.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.nd.app.factory.zjyx.R;

/**
 * Sim卡工具类
 */

public class SimUtil {
    public SimUtil(){}

    /**
     * 获取运营商
     */
    public static String getCarrier(Context context){
        Resources res = context.getResources();
        TelephonyManager tm = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        // A null operator, or any code other than the four checked below, yields this empty
        // string.
        String carrier = "";
        if(operator == null){
            return carrier;
        }
        // Two operator codes map to the same carrier resource.
        if (operator.equals("46000") || operator.equals("46002")) {
            carrier = res.getString(R.string.plt_elg_china_mobile);
        } else if (operator.equals("46001")) {
            carrier = res.getString(R.string.plt_elg_china_unicom);
        } else if (operator.equals("46003")) {
            carrier = res.getString(R.string.plt_elg_china_telecom);
        }
        return carrier;
    }

    /**
     *  获取网络类型，目前固定返回"2G"
     */
    public static String getNetworkType(Activity context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getNetworkType();
        return "2G";
    }
}
