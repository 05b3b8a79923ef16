/*
 * Holds the list the server sends under "items", each entry pairing a comment's object id with its
 * praise count. The getter returns the list as Jackson filled it.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

import java.util.List;

/**
 * The comments of an object ordered by their praises.
 */
public class CmtIrtPraiseCommentList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<CmtIrtPraiseComment> items;

    public List<CmtIrtPraiseComment> getItems() {
        return items;
    }
}
