/*
 * Stand-in for the maker's SDK bean: a page of interactions
 */
package com.nd.android.cmtirt.bean.interaction;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.List;

public class CmtIrtInterActionList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<CmtIrtInterAction> items;

    @JsonProperty("count")
    private int count;

    @JsonIgnore
    public List<CmtIrtInterAction> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtInterAction> items) {
        this.items = items;
    }

    @JsonIgnore
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @JsonProperty("object_counter")
    private CmtIrtObjectCounter objectCounter;

    @JsonIgnore
    public CmtIrtObjectCounter getObjectCounter() {
        return objectCounter;
    }

    public void setObjectCounter(CmtIrtObjectCounter objectCounter) {
        this.objectCounter = objectCounter;
    }
}
