/*
 * Stand-in for the maker's SDK bean: the object types asked for in one request
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.List;

public class CmtIrtInterActionObjectTypes extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("object_types")
    private List<String> objectTypes;

    @JsonIgnore
    public List<String> getObjectTypes() {
        return objectTypes;
    }

    public void setObjectTypes(List<String> objectTypes) {
        this.objectTypes = objectTypes;
    }
}
