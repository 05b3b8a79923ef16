/*
 * Links a component key to its list of TemplateItem, kept in JSON array order. Both fields are
 * null when missing, and extra keys are ignored.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一个组件 key 的模板项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateRelation {

    @JsonProperty("component_key")
    private String mComponentKey;

    @JsonProperty("template_items")
    private List<TemplateItem> mTemplateItems;

    public String getComponentKey() {
        return mComponentKey;
    }

    public List<TemplateItem> getTemplateItems() {
        return mTemplateItems;
    }
}
