/*
 * Holds one org id with its count as read from JSON. Only the two annotated fields are mapped and
 * unknown keys are skipped. The class implements no interface and does not override toString.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织计数内部数据结构
 */
@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE, setterVisibility=JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgCountInternal {

    @JsonProperty(value="org_id")
    private long mOrgId;

    @JsonProperty(value="count")
    private int mCount;

    /**
     * 组织ID
     * @return
     */
    public long getOrgId() {
        return mOrgId;
    }

    /**
     * 数量
     * @return
     */
    public int getCount() {
        return mCount;
    }
}
