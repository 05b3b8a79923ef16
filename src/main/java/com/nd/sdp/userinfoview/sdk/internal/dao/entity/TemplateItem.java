/*
 * One template entry: an item id plus its TemplateFilter. The filter is null when its key is
 * missing, and unknown keys are ignored.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 模板项：项 id 及其显示样式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateItem {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("filter")
    private TemplateFilter mTemplateFilter;

    public String getId() {
        return mId;
    }

    public TemplateFilter getTemplateFilter() {
        return mTemplateFilter;
    }
}
