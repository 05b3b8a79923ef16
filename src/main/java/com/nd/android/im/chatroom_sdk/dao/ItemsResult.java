package com.nd.android.im.chatroom_sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the chat-room server's answer: {"items": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemsResult<T> {
    @JsonProperty("items")
    private List<T> items;

    /** The page's items; an empty list when the server gave none. */
    public List<T> getItems() {
        return items == null ? new ArrayList<T>() : items;
    }
}
