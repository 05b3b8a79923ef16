/*
 * Groups every template fetched for one language. DBFlow stores it as one row keyed by language,
 * with items turned into text by TempDataListConverter, and Jackson can serialise it too.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.temp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * TempDataVO
 */

public class TempDataVo extends BaseModel implements Serializable{
    /**
     * Passed as the table name when the stored row is queried through DbflowBrite.
     */
    public static final String NAME = "TempDataVo";

    @JsonProperty("language")
    private String language;

    @JsonProperty("items")
    private List<TempData> items;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<TempData> getItems() {
        return items;
    }

    public void setItems(List<TempData> items) {
        this.items = items;
    }
}
