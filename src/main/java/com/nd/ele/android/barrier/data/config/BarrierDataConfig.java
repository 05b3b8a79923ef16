package com.nd.ele.android.barrier.data.config;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The base urls of the barrier's servers: the level game gateway (maps, results and their H5 pages), the
 * business course and train gateways (their barriers), from the component's properties, and the exam service
 * (answer sessions). The network layer sends the {@code *.example} hosts to the configured server (apf.server).
 */
public class BarrierDataConfig {

    public static final String PROPERTY_LEVEL_GAME_GATEWAY = "ele_barrier_level_game_gateway";
    public static final String PROPERTY_BUSINESS_COURSE_GATEWAY = "ele_barrier_business_course_gateway";
    public static final String PROPERTY_TRAIN_GATEWAY = "ele_barrier_train_gateway";

    private static final String EXAM_API_URL = "http://exam-api.edu.web.apps.example";

    private static BarrierDataConfig sInstance;

    private String mLevelGameGatewayUrl;
    private String mBusinessCourseGatewayUrl;
    private String mTrainGatewayUrl;

    private BarrierDataConfig() {
    }

    public static synchronized BarrierDataConfig getInstance() {
        if (sInstance == null) {
            sInstance = new BarrierDataConfig();
        }
        return sInstance;
    }

    /**
     * Reads the gateways from the barrier component's properties.
     */
    public void init(ComponentBase component) {
        mLevelGameGatewayUrl = trimEnd(component.getProperty(PROPERTY_LEVEL_GAME_GATEWAY));
        mBusinessCourseGatewayUrl = trimEnd(component.getProperty(PROPERTY_BUSINESS_COURSE_GATEWAY));
        mTrainGatewayUrl = trimEnd(component.getProperty(PROPERTY_TRAIN_GATEWAY));
    }

    private static String trimEnd(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String getLevelGameGatewayUrl() {
        return mLevelGameGatewayUrl;
    }

    public String getBusinessCourseGatewayUrl() {
        return mBusinessCourseGatewayUrl;
    }

    public String getTrainGatewayUrl() {
        return mTrainGatewayUrl;
    }

    public String getExamApiUrl() {
        return EXAM_API_URL;
    }
}
