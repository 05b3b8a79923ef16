/*
 * Jackson-bound result holding a comment list and its total; any other response fields are
 * skipped.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 获取评论列表结果bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "total", "items" })
public class ResultGetComments {

    // Taken as given from the response; it is independent of how many items arrived.
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private ArrayList<Comment> items;

    public ResultGetComments() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<Comment> getItems() {
        return items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    // Stores the caller's list itself, so the caller and this result share one list. Items stays
    // null if the response has no items key.
    public void setItems(ArrayList<Comment> items) {
        this.items = items;
    }
}
