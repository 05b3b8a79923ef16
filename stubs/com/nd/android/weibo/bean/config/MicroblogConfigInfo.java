/*
 * Stand-in for the microblog SDK's bean: one setting of the microblog server: its type and its options
 */
package com.nd.android.weibo.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.Map;

public class MicroblogConfigInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("type")
    private String type;

    @JsonProperty("option")
    private Map<String, Object> option;

    public String getType() {
        return type;
    }

    public Map<String, Object> getOption() {
        return option;
    }
}
