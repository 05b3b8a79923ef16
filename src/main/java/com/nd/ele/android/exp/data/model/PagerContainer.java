package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list the exam servers answer with "$result=pager": the items of the page and the count of all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerContainer<T> implements Serializable {

    @JsonProperty("items")
    private List<T> items;

    @JsonProperty("count")
    private int total;

    public PagerContainer() {
    }

    public List<T> getItems() {
        return items;
    }

    public PagerContainer<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public PagerContainer<T> setTotal(int total) {
        this.total = total;
        return this;
    }
}
