/*
 * Holds one page of tags as parsed by Jackson from the tag query: total, count and the items list.
 */
package com.nd.sdp.tag_sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 标签集合类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tags {
    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("count")
    private int mCount;
    /**
     * Each element is built as a Tag. The getter returns this same list, which is null when items
     * is absent.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Tag.class)
    private List<Tag> mTags;

    public Tags() {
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

    public List<Tag> getTags() {
        return mTags;
    }

}
