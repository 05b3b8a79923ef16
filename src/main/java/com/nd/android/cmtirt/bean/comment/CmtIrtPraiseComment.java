package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * A comment of an object ordered by its praises: the comment's id and its number of praises.
 */
public class CmtIrtPraiseComment extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("object_id")
    private String objectId;

    @JsonProperty("irt_num")
    private int irtNum;

    public String getObjectId() {
        return objectId;
    }

    public int getIrtNum() {
        return irtNum;
    }
}
