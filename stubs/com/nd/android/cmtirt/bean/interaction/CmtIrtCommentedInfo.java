/*
 * Stand-in for the maker's SDK bean: an object whose comments mentioning the user are asked for
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

public class CmtIrtCommentedInfo extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("object_type")
    private String objectType;

    @JsonProperty("object_id")
    private String objectId;

    @JsonProperty("cmt_id")
    private long cmtId;

    @JsonIgnore
    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JsonIgnore
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonIgnore
    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }
}
