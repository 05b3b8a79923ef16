/*
 * Jackson model of one activity search hit, holding the matched activity under the JSON key
 * activity.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import android.support.annotation.Keep;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 活动搜索的一条结果：命中的活动
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResult {

    /**
     * Left null when the hit has no activity key. Other unknown keys are ignored by the class
     * annotation.
     */
    @JsonProperty("activity")
    private ActivityModule activityModule;

    public ActSearchResult() {
    }

    public ActivityModule getActivityModule() {
        return activityModule;
    }

    public void setActivityModule(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

}
