package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The resource an error happened on: its kind, title, id and address.
 */
public class ResourceMessage {

    @JsonProperty("type")
    public ResourceType type;

    @JsonProperty("title")
    public String title;

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;
}
