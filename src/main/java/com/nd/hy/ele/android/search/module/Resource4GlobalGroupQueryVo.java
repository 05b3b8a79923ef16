/*
 * Request body for a grouped global search, carrying the keyword and an optional QueryExtra under
 * the JSON names keyword and query_extra.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Resource4GlobalGroupQueryVo {
    @JsonProperty("keyword")
    private String keyword;

    @JsonProperty("query_extra")
    private QueryExtra queryExtra;

    /**
     * The only constructor, so the keyword is given up front; queryExtra stays null until
     * setQueryExtra is called.
     */
    public Resource4GlobalGroupQueryVo(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public QueryExtra getQueryExtra() {
        return queryExtra;
    }

    public void setQueryExtra(QueryExtra queryExtra) {
        this.queryExtra = queryExtra;
    }
}
