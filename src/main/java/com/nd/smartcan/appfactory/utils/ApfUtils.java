/*
 * Resolves the screen orientation setting. getScreenOrientation reads the "ScreenOrientation"
 * environment value from AppFactory as JSON array text and returns its first entry.
 * getScreenOrientationIntValue maps an orientation name to the matching ActivityInfo constant, so
 * a name from the first can be fed to the second. Both report failure by returning null rather
 * than throwing.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;

public final class ApfUtils {
    public ApfUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String TAG = ApfUtils.class.getSimpleName();

    /**
     * 获取当前屏幕横竖版属性
     *
     * @return String
     */
    public static String getScreenOrientation() {
        // Any JSON parse error is caught and logged, so malformed text such as landscape without
        // brackets gives null, while ["portrait","landscape"] yields "portrait".
        try {
            String mOrientation = AppFactory.instance().getEnvironment("ScreenOrientation");
            if (!TextUtils.isEmpty(mOrientation)) {
                JSONArray mArray = new JSONArray(mOrientation);
                // An empty array "[]" has no first entry and falls through to null.
                if (mArray != null && mArray.length() > 0) {
                    return mArray.getString(0);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }

        return null;
    }

    public static Integer getScreenOrientationIntValue(String value) {
        Integer Int = null;
        if (!TextUtils.isEmpty(value)) {
            // Matching ignores case and surrounding spaces, so " SensorLandscape " becomes
            // "sensorlandscape" and maps to SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
            String s = value.toLowerCase().trim();
            switch (s) {
                case "landscape":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case "portrait":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case "user":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_USER);
                    break;

                case "sensorlandscape":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
                case "sensorportrait":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case "unspecified":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case "behind":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
                    break;
                case "sensor":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                case "nosensor":
                    Int = new Integer(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                    break;
                // Unrecognized names leave the result null, as do null or empty input.
                default:
                    break;
            }

        }
        return Int;
    }

}
