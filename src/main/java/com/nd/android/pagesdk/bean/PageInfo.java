/*
 * Serializable bean for a page configuration as PageInfoCacheDao fetches it: id, name and the list
 * of PageCategory, each with its entries.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 页面配置：分类列表
 */
public class PageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * Null when the JSON lacks "categories", since no empty list is preset; check before
     * iterating.
     */
    @JsonProperty("categories")
    private List<PageCategory> categories;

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

    public List<PageCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<PageCategory> categories) {
        this.categories = categories;
    }
}
