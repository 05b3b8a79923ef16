/*
 * Holds a batch of per-object counters from the JSON "items" array plus the "count" field, which
 * stays 0 when the answer lacks it. The getters carry @JsonIgnore, so Jackson takes the JSON names
 * from the annotated fields, and the setters let code fill the object by hand.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.List;

/**
 * the counters of several objects
 */
public class CmtIrtObjectCounterList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<CmtIrtObjectCounter> items;

    @JsonProperty("count")
    private int count;

    @JsonIgnore
    public List<CmtIrtObjectCounter> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtObjectCounter> items) {
        this.items = items;
    }

    @JsonIgnore
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
