/*
 * Holds one page of comments as Jackson reads it: the items and a count, left null and 0 when the
 * answer lacks them.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.List;

/**
 * a page of comments
 */
public class CmtIrtCommentList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<CmtIrtComment> items;

    /**
     * Read as sent; nothing here checks it against the size of items.
     */
    @JsonProperty("count")
    private int count;

    @JsonIgnore
    public List<CmtIrtComment> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtComment> items) {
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
