/*
 * Read-only value object whose private fields Jackson fills from the JSON fields "key" and "id".
 */
package com.nd.sdp.ele.android.video.common.proxy.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResourceKeyVo {

    @JsonProperty("key")
    private String key;

    @JsonProperty("id")
    private String resourceId;

    public String getKey() {
        return key;
    }

    public String getResourceId() {
        return resourceId;
    }
}
