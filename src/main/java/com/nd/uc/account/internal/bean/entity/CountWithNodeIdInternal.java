/*
 * Maps one JSON object that pairs a node id with a count of people under that node. Jackson fills
 * it from the node_id and count keys and skips unknown keys, missing ones stay 0, and callers read
 * the values through the two getters.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于展示表示节点所获取到的人数的实体bean
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountWithNodeIdInternal {

    @JsonProperty("node_id")
    private long mNodeId;
    @JsonProperty("count")
    private int mCount;

    public CountWithNodeIdInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getNodeId() {
        return mNodeId;
    }

    public int getCount() {
        return mCount;
    }

}
