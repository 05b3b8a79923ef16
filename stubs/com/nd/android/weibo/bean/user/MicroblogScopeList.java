/*
 * Stand-in for the maker's SDK bean: a list of scopes (circles) the current user may read and post in
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

public class MicroblogScopeList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogScope> items;

    public List<MicroblogScope> getItems() {
        return items;
    }

    public void setItems(List<MicroblogScope> items) {
        this.items = items;
    }
}
