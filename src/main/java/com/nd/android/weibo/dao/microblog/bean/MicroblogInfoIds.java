/*
 * Wraps the list of ids sent in one request, which Jackson writes under the key ids.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * the ids of the microblogs asked for in one request
 */
public class MicroblogInfoIds extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * Jackson writes the list in its own order and keeps any duplicates. A null list is written as
     * null, and an empty list as [].
     */
    @JsonProperty("ids")
    private List<String> objectIds;

    @JsonIgnore
    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }
}
