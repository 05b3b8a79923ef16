/*
 * Stand-in for the microblog SDK's bean: the counters of one microblog (forwards, views)
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogCounterInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("retweet_num")
    private int retweetNum;

    @JsonProperty("glance_num")
    private int glanceNum;

    public String getId() {
        return id;
    }

    public int getRetweetNum() {
        return retweetNum;
    }

    public int getGlanceNum() {
        return glanceNum;
    }
}
