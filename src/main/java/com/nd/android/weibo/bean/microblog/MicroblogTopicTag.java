/*
 * Wraps a single tag name under the JSON key tag_name.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * a topic tag searched for
 */
public class MicroblogTopicTag extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("tag_name")
    private String mTagName;

    @JsonIgnore
    public String getmTagName() {
        return mTagName;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }
}
