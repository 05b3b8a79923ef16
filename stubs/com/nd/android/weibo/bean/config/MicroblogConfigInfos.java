/*
 * Stand-in for the microblog SDK's bean MicroblogConfigInfos: the type its DAOs read the server's answer into, with the items it lists.
 */
package com.nd.android.weibo.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogConfigInfos extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogConfigInfo> configInfos;

    public List<MicroblogConfigInfo> getConfigInfos() {
        return configInfos;
    }
}
