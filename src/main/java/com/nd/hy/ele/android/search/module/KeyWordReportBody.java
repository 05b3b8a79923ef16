/*
 * Builds the request body that reports a searched keyword: getReportBody sets fixed system and
 * source values, the device id from DeviceUtil and the given business type, then returns this same
 * instance for chaining.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.ele.android.search.util.DeviceUtil;

public class KeyWordReportBody {
    @JsonProperty("device_id")
    private String deviceId;
    @JsonProperty("system")
    private String system;
    @JsonProperty("source")
    private String source;
    @JsonProperty("keyword")
    private String keyword;
    @JsonProperty("business_type")

    private String businessType;

    public KeyWordReportBody getReportBody(String key, String businessType){
        this.system ="ANDROID";
        this.source="MOBILE";
        this.deviceId= DeviceUtil.getDeviceId();
        // Caps the keyword at 20 characters, so a 25-character query keeps only its first 20; a
        // null key throws NullPointerException.
        this.keyword=key.length()>20?key.subSequence(0,20).toString():key;
        this.businessType =businessType;

        return this;
    }
}
