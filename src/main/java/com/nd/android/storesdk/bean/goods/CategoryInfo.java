/*
 * A serializable Jackson bean for a goods category that can nest. Each node has a long id, a name
 * and a list of child nodes of the same type, so a whole category tree parses in one pass.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分类
 */
public class CategoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    /**
     * A leaf may hold an empty list, or null when the key is absent, so code walking the tree must
     * handle both.
     */
    @JsonProperty("children")
    private ArrayList<CategoryInfo> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CategoryInfo> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CategoryInfo> children) {
        this.children = children;
    }
}
