/*
 * Request body for a batch order lookup. items holds the strings to query and stays null until
 * setItems is called.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 批量查询订单的请求体
 */
public class QueryOrderPostBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
