/*
 * Jackson-bound category of a news item in search results. It is read-only after binding and
 * Serializable, so it can be passed inside Intents or Bundles.
 */
package com.nd.sdp.android.rnnews.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 搜索结果中新闻的分类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryInfo implements Serializable {
    /**
     * Fixed version id, so serialized copies stay readable as long as the fields keep matching.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unknown JSON keys are ignored, so only id and name are kept.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
