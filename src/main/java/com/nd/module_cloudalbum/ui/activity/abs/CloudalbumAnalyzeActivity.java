/*
 * Adds analytics events to the album activities on top of the argument handling in the parent
 * class. onResume and onPause send paired page-start and page-end events keyed by the concrete
 * class's simple name, followed by resume and pause events. onPostCreate records one access event
 * and one timeline event, each carrying the page name that AnalyzerUtil derives from the class.
 */
package com.nd.module_cloudalbum.ui.activity.abs;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.module_cloudalbum.sdk.analytics.AnalyzerUtil;
import com.nd.module_cloudalbum.sdk.analytics.AnalyticsTracker;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 云影集Activitiy抽象类
 */
public abstract class CloudalbumAnalyzeActivity extends CloudalbumAbsActivity {

    /**
     * getClass() returns the runtime subclass, so each concrete screen reports under its own name.
     */
    private final String PAGE_NAME = getClass().getSimpleName();

    public CloudalbumAnalyzeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        AnalyticsTracker.trackEventWithValue(this, "onpageend", PAGE_NAME, null);
        AnalyticsTracker.trackEventWithValue(this, "onpause", null, null);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        String moduleName = AnalyzerUtil.getPageName(this.getClass());
        // The same map goes to both events, and the timeline event also carries the value 1.
        Map<String, String> map = new HashMap<>();
        map.put("\u9875\u9762\u540d\u79f0", moduleName);
        AnalyticsTracker.trackEventMap(this, "cloudalbum_access", map);

        AnalyticsTracker.trackEventMapValue(
                this, "cloudalbum_access_timeline", map, 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackEventWithValue(this, "onpagestart", PAGE_NAME, null);
        AnalyticsTracker.trackEventWithValue(this, "onresume", null, null);
    }
}
