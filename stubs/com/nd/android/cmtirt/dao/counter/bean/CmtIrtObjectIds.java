/*
 * Stand-in for the maker's SDK bean: the ids of the objects asked for in one request
 */
package com.nd.android.cmtirt.dao.counter.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.List;

public class CmtIrtObjectIds extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("object_ids")
    private List<String> objectIds;

    @JsonIgnore
    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }
}
