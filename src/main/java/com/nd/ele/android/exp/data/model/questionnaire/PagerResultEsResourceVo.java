/*
 * Read-only page of resource query results: a total count and one page of ResourceVo items. There
 * are no setters, so only Jackson fills these fields from the annotated keys.
 */
package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PagerResultEsResourceVo {

    @JsonProperty("total")
    private int total;

    /**
     * Null when the JSON has no items key, so callers iterating it need a null check.
     */
    @JsonProperty("items")
    private List<ResourceVo> items;

    public int getTotal() {
        return total;
    }


    public List<ResourceVo> getItems() {
        return items;
    }


}
