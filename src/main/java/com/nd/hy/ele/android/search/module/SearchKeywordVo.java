package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A keyword offered by the recommendation server: the placeholder of the search box or a
 * recommended tag; a tag with an app url opens that page instead of searching.
 */
public class SearchKeywordVo {

    @JsonProperty("value")
    private String value;

    @JsonProperty("is_key")
    private boolean key;

    @JsonProperty("app_url")
    private String appUrl;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
