/*
 * Holds one page of tag dimensions as parsed by Jackson from the dimension query: total, count and
 * the items list.
 */
package com.nd.sdp.tag_sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 标签维度集合类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagDimensions {
    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("count")
    private int mCount;
    /**
     * contentAs tells Jackson to build each element as a TagDimension. The getter returns this
     * list itself, which is null when the response has no items.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = TagDimension.class)
    private List<TagDimension> mTagDimensions;

    public TagDimensions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public int getCount() {
        return mCount;
    }

    public List<TagDimension> getTagDimensions() {
        return mTagDimensions;
    }
}
