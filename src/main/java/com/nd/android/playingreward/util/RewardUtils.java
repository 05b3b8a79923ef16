/*
 * Small helpers for the reward screens: shortening strings for display, firing the payment event
 * with the component id, checking whether a component exists, collapsing long amount lists, and
 * parsing numbers with a zero fallback.
 */
package com.nd.android.playingreward.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public final class RewardUtils {

    private RewardUtils() {
    }

    /**
     * Strings longer than maxLength keep their first truncateLength characters plus "...". For
     * example, truncate("abcdefgh", 5, 3) gives "abc...". truncateLength must not exceed the
     * string's length. Null or empty input gives "".
     */
    public static String truncate(String data, int maxLength, int truncateLength) {

        String newData = "";
        if (TextUtils.isEmpty(data)) {
            newData = "";
        } else if (data.length() > maxLength) {
            StringBuilder sb = new StringBuilder(data.substring(0, truncateLength));
            sb.append("...");
            newData = sb.toString();
        } else {
            newData = data;
        }

        return newData;
    }

    /**
     * 触发支付event
     * 
     * @param context
     * @param payParams
     * @param payEventKey
     */
    public static void triggerPayEvent(final Context context, String payParams, String payEventKey) {
        // Nothing is triggered when either the parameters or the event key is empty.
        if (TextUtils.isEmpty(payParams) || TextUtils.isEmpty(payEventKey)) {
            return;
        }
        MapScriptable eventMapScriptable = new MapScriptable<>();
        // The event payload always carries this component id along with the caller's raw pay
        // parameters.
        eventMapScriptable.put("source_component_id", "com.nd.social.playingreward");
        eventMapScriptable.put("pay_params", payParams);
        AppFactory.instance().getIApfEvent()
                .triggerEvent(context, payEventKey, eventMapScriptable);
    }

    public static boolean isComponentInstalled(String componentName) {
        // A component counts as installed when the app factory returns a non-null instance for the
        // name.
        return null != (AppFactory.instance().getComponent(componentName));
    }

    /**
     * 打赏数量达到4个及以上时，简化为默认的 1,2,3
     */
    public static String simplifyList(String oldData) {
        String newData = "";
        if (TextUtils.isEmpty(oldData)) {
            newData = "";
        } else {

            // Splits on commas. "5,10,20,50" has four parts and becomes "1,2,3", while "5,10,20"
            // is returned unchanged.
            String[] sums = oldData.split(",");
            if(sums.length < 4){
                return oldData;
            }

            StringBuilder sb = new StringBuilder("1");
            sb.append(",");
            sb.append("2");
            sb.append(",");
            sb.append("3");

            newData = sb.toString();
        }

        return newData;
    }

    public static double parseDouble(String data) {
        double dest = 0;
        // Empty or null input gives 0 without a parse attempt. Unparsable text also gives 0 and is
        // logged.
        if (!TextUtils.isEmpty(data)) {
            try {
                dest = Double.valueOf(data);
            } catch (NumberFormatException e) {
                Logger.e(RewardUtils.class, e.getMessage());
            }
        }
        return dest;
    }

    public static long parseLong(String data) {
        long dest = 0;
        try {
            // Null or unparsable input gives 0, because Long.valueOf throws NumberFormatException
            // for both. The failure is logged.
            dest = Long.valueOf(data);
        } catch (NumberFormatException e) {
            Logger.e(RewardUtils.class, e.getMessage());
        }
        return dest;
    }
}
