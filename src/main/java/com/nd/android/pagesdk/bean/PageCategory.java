/*
 * Serializable bean for one category of a page configuration: its id, its name and the entries
 * parsed from the JSON "items" array; PageInfo holds a list of these.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 页面中的一个分类及其入口
 */
public class PageCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * The JSON key is "items" while the Java property is itemInfos; the annotation keeps them
     * tied, and the list stays null when the key is absent.
     */
    @JsonProperty("items")
    private List<PageCategoryItem> itemInfos;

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

    public List<PageCategoryItem> getItemInfos() {
        return itemInfos;
    }

    public void setItemInfos(List<PageCategoryItem> itemInfos) {
        this.itemInfos = itemInfos;
    }
}
