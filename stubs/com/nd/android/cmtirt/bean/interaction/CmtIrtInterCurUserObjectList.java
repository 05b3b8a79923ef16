/*
 * Stand-in for the comment and interaction SDK's bean CmtIrtInterCurUserObjectList: the type its DAOs read the server's answer into
 * (the objects the current user interacted with).
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

import java.util.List;

public class CmtIrtInterCurUserObjectList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<CmtIrtInterCurUserObject> items;

    @JsonIgnore
    public List<CmtIrtInterCurUserObject> getItems() {
        return items;
    }
}
