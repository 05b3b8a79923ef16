/*
 * Stand-in for the maker's SDK bean: the objects whose comments mentioning the user are asked for, and the answer
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.List;

public class CmtIrtCommentedInfoList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("object_infos")
    private List<CmtIrtCommentedInfo> objectInfos;

    @JsonIgnore
    public List<CmtIrtCommentedInfo> getObjectInfos() {
        return objectInfos;
    }

    public void setObjectInfos(List<CmtIrtCommentedInfo> objectInfos) {
        this.objectInfos = objectInfos;
    }
}
