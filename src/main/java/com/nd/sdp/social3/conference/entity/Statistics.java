/*
 * Holds three duration figures from the keys sign_duration, activity_duration and all_duration,
 * each with a plain getter and setter.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Statistics {
    @JsonProperty("sign_duration")
    private long signDuration;

    @JsonProperty("activity_duration")
    private long activityDuration;

    /**
     * all_duration is stored as a float while the other two are longs. The total is read as sent
     * and is not computed from the other two.
     */
    @JsonProperty("all_duration")
    private float totalDuration;

    public Statistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getSignDuration() {
        return signDuration;
    }

    public void setSignDuration(long signDuration) {
        this.signDuration = signDuration;
    }

    public long getActivityDuration() {
        return activityDuration;
    }

    public void setActivityDuration(long activityDuration) {
        this.activityDuration = activityDuration;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }
}
