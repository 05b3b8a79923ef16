/*
 * Top-level template response: update_time as a long (0 when absent) and a list of
 * TemplateRelation, one per component key, which is null when items is missing.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 模板接口的结果：各组件 key 的模板及模板的更新时间
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateList {

    @JsonProperty("update_time")
    private long mUpdateTime;

    @JsonProperty("items")
    private List<TemplateRelation> mRelations;

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public List<TemplateRelation> getRelations() {
        return mRelations;
    }
}
