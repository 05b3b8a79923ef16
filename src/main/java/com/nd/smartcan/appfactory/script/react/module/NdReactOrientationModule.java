/*
 * Exposes screen orientation to React Native JavaScript under the module name "Orientation". It
 * exports the accepted mode strings as constants, reports the current configuration orientation
 * through a promise, and applies a requested mode to the current activity. Incoming mode strings
 * are turned into ActivityInfo constants by string2Int, and outgoing Configuration values are
 * turned into state strings by int2String. Both converters log a warning when they meet a value
 * they do not recognise.
 */
package com.nd.smartcan.appfactory.script.react.module;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class NdReactOrientationModule extends ReactContextBaseJavaModule {
    public static final String ORIENTATION_ACTION_NAME = "onNdConfigurationChanged";
    public static final String ORIENTATION_CONFIG_NAME = "newNdConfig";

    private static String TAG = NdReactOrientationModule.class.getName();
    private static String MODULE_NAME = "Orientation";

    /**
     * Mode strings accepted by setRequestedOrientation; each one matches a case in string2Int.
     */
    private static final String MODE_FULL_SENSOR = "fullSensor";
    private static final String MODE_SENSOR_LANDSCAPE = "sensorLandscape";
    private static final String MODE_SENSOR_PORTRAIT = "sensorPortrait";
    private static final String MODE_LANDSCAPE = "landscape";
    private static final String MODE_PORTRAIT = "portrait";
    private static final String MODE_UNSPECIFIED = "unspecified";
    /**
     * State strings returned by getConfigurationOrientation; they hold the same text as
     * MODE_LANDSCAPE and MODE_PORTRAIT, so a reported state can be passed straight back as a mode.
     */
    private static final String STATE_LANDSCAPE = "landscape";
    private static final String STATE_PORTRAIT = "portrait";
    /**
     * Fallback that string2Int returns for an empty or unmatched string.
     */
    private static final int DEFAULT_MODE = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public NdReactOrientationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the orientation constants exported to JS
     *
     * @return Map Constants to export
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("MODE_FULL_SENSOR", MODE_FULL_SENSOR);
        constants.put("MODE_SENSOR_LANDSCAPE", MODE_SENSOR_LANDSCAPE);
        constants.put("MODE_SENSOR_PORTRAIT", MODE_SENSOR_PORTRAIT);
        // The landscape and portrait mode keys take the state strings, which hold the same text as
        // the mode strings, so JS sees "landscape" and "portrait" under both the MODE_ and STATE_
        // keys.
        constants.put("MODE_LANDSCAPE", STATE_LANDSCAPE);
        constants.put("MODE_PORTRAIT", STATE_PORTRAIT);
        constants.put("MODE_UNSPECIFIED", MODE_UNSPECIFIED);
        constants.put("STATE_LANDSCAPE", STATE_LANDSCAPE);
        constants.put("STATE_PORTRAIT", STATE_PORTRAIT);
        return constants;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getConfigurationOrientation(Promise promise) {
        // Reads the configuration of the application resources rather than of an activity, so this
        // works even when no activity is current.
        int orientation = this.getReactApplicationContext().getResources().getConfiguration().orientation;
        String config = int2String(orientation);
        // int2String returns null for anything other than landscape or portrait, and the raw
        // integer becomes the rejection code, so a value of 0 rejects with code "0".
        if (config == null) {
            promise.reject("" + orientation, "Failed to getOrientation.");
        } else {
            promise.resolve(config);
        }
    }

    /**
     * Applies a mode string from JS to the current activity. With no activity the call is only
     * logged. A null or empty string leaves the activity's requested orientation untouched, so the
     * manifest setting stays in effect.
     */
    @ReactMethod
    public void setRequestedOrientation(String orientation) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Log.e(TAG, "no activity to set orientation");
            return;
        }
        if (TextUtils.isEmpty(orientation)) {
            Log.i(TAG, ": Empty orientation, using manifest orientation attribution");
        } else {
            // Unknown strings are not rejected: string2Int maps them to portrait, so
            // "reverseLandscape" locks the activity to portrait.
            activity.setRequestedOrientation(string2Int(orientation));
        }
    }

    /**
     * 字符串方向转变为int值
     *
     * @param orientation   字符串表述方向
     * @return  int值表述的方向
     */
    private int string2Int(String orientation) {
        // Starts at portrait, so empty input and unmatched input both end up as portrait.
        int ret = DEFAULT_MODE;
        if (TextUtils.isEmpty(orientation)) {
            Log.w(TAG, "Invalid orientation(String): " + orientation);
        } else {
            // The switch matches case-sensitively, so "Landscape" with a capital L falls to the
            // default branch and yields portrait.
            switch (orientation) {
                case MODE_FULL_SENSOR:
                    ret = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                case MODE_SENSOR_LANDSCAPE:
                    ret = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case MODE_SENSOR_PORTRAIT:
                    ret = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case MODE_LANDSCAPE:
                    ret = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case MODE_PORTRAIT:
                    ret = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case MODE_UNSPECIFIED:
                    ret = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    break;
                default:
                    Log.w(TAG, "Invalid orientation(String): " + orientation);
                    break;
            }
        }
        return ret;
    }

    /**
     * int值方向转变为字符串字眼
     *
     * @param orientation   int值表述的方向
     * @return  字符串表述的方向
     */
    private String int2String(int orientation) {
        // Only the landscape and portrait configuration values map to strings; every other value
        // leaves null, which getConfigurationOrientation turns into a rejected promise.
        String ret = null;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                ret = STATE_LANDSCAPE;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                ret = STATE_PORTRAIT;
                break;
            default:
                Log.w(TAG, "Invalid orientation(Int): " + orientation);
                break;
        }
        return ret;
    }
}
