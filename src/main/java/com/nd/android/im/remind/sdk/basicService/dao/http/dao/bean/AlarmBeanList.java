/*
 * Holds the items array of a server page as AlarmBean objects and skips unknown JSON fields. The
 * list starts empty, so a reply without items gives an empty list rather than null.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of alarms (events) as the reminder server lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmBeanList {
    @JsonProperty("items")
    private List<AlarmBean> mAlarms = new ArrayList<>();

    public List<AlarmBean> getAlarms() {
        return mAlarms;
    }

    public void setAlarms(List<AlarmBean> pAlarms) {
        mAlarms = pAlarms;
    }
}
