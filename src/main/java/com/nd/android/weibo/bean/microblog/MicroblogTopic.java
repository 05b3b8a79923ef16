/*
 * Binds one topic from JSON through @JsonProperty fields, with plain getters and setters that do
 * no checks.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A topic (#name#) of the microblogs: its id, name and how many microblogs carry it.
 */
public class MicroblogTopic extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * The id is a string, unlike the long mid that microblogs carry.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * Because count is a primitive int, a topic sent without a count reads as 0 rather than null.
     */
    @JsonProperty("count")
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
