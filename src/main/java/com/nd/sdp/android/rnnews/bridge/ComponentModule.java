/*
 * Gives JavaScript news-tab helpers under the name "ComponentModule". It stores the newest update
 * timestamp in shared preferences only when that timestamp does not move backwards, clears the
 * main tab's unread badge, and reports the last unread category id. getConstants exposes an empty
 * map.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.sdp.android.rnnews.utils.RNNewsSpHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public class ComponentModule extends ReactContextBaseJavaModule {

    private static int mNotificationId = 10000000;
    public static final String ERROR_CODE_INVALID = "-1";

    public ComponentModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "ComponentModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    /**
     * With a stored "1200", an input of "1500" or "1200" is saved and "900" is ignored. A missing
     * or non-numeric stored value is simply overwritten, and an empty or non-numeric input returns
     * without touching preferences.
     */
    @ReactMethod
    public void saveLatestNewUpdateTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            long latest;
            try {
                latest = Long.valueOf(time);
            } catch (NumberFormatException e) {
                return;
            }
            String oldFlag = RNNewsSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(), "KEY_NEWS_MAX_TS_DATA", true);
            if (!TextUtils.isEmpty(oldFlag)) {
                try {
                    long old = Long.valueOf(oldFlag);
                    if (old <= latest) {
                        RNNewsSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), "KEY_NEWS_MAX_TS_DATA", true, time);
                    }
                } catch (NumberFormatException e) {
                    RNNewsSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), "KEY_NEWS_MAX_TS_DATA", true, time);
                }
            } else {
                RNNewsSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), "KEY_NEWS_MAX_TS_DATA", true, time);
            }
        }
    }

    @ReactMethod
    public void clearUnReadNewsCount() {
        // Clearing means setting the main tab status to false with a count of 0.
        AppUtil.updateMainTabStatus(AppFactory.instance().getApplicationContext(), false, 0);
    }

    @ReactMethod
    private void getLastUnreadCategoryId(String mAppId, Promise promise) {
        String categoryId = RNNewsComponent.getLastUnReadCategoryId();
        if (TextUtils.isEmpty(categoryId)) {
            promise.resolve(ERROR_CODE_INVALID);
        } else {
            promise.resolve(categoryId);
        }
    }

}
