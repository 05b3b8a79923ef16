/*
 * Reads the SIM operator code from TelephonyManager and maps it to a localized carrier name; the
 * network type helper always answers "2G".
 */
package com.nd.hy.android.error.log.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.app.factory.zjyx.R;

public class SimUtil {

    /**
     * 获取运营商
     *
     * @param activity
     * @return
     */
    public static String getCarrier(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the MCC and MNC joined as one string, and only exact matches are
        // recognised below.
        String operator = telephonyManager.getSimOperator();

        //IMSI 前3位是MCC（Mobile Country Code,移动国家代码），MNC(Mobile Network Code，移动网络代码）是IMSI的4、5位，由两位或者三位数字组成
        //中国 MCC为 460  MCC确定后，MNC拥有是46000，46002，46007的是中国移动，46001，46006的是中国联通，46003的是中国电信
        if (operator == null) {
            return "";
        } else if (operator.equals("46000") || operator.equals("46002")) {
            return activity.getResources().getString(R.string.plt_elg_china_mobile);
        } else if (operator.equals("46001")) {
            return activity.getResources().getString(R.string.plt_elg_china_unicom);
        } else if (operator.equals("46003")) {
            return activity.getResources().getString(R.string.plt_elg_china_telecom);
        }

        // Any other code falls through to here and gets an empty string, as a null code does. This
        // includes 46007, 46006 and an empty code.
        return "";
    }


    /**
     * 获取网络类型（固定返回 2G）
     *
     * @param activity
     * @return
     */
    public static String getNetworkType(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.getNetworkType();

        return "2G";
    }


}
