/*
 * Holds one node id with its count as read from JSON. Only the two annotated fields are mapped,
 * unknown keys are skipped, and a missing key leaves its field at 0.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 节点计数内部数据结构
 */
@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE, setterVisibility=JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNodeCountInternal {

    @JsonProperty(value="node_id")
    private long mNodeId;

    @JsonProperty(value="count")
    private int mCount;

    /**
     * 节点ID
     * @return
     */
    public long getNodeId() {
        return mNodeId;
    }

    /**
     * 数量
     * @return
     */
    public int getCount() {
        return mCount;
    }
}
