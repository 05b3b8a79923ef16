/*
 * Stand-in for the maker's SDK bean: the users who praised an object, a page of them and their number
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

import java.util.ArrayList;

public class CmtIrtPraiseInfoList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private ArrayList<CmtIrtUserPraiseInfo> items;

    @JsonProperty("count")
    private long count;

    public ArrayList<CmtIrtUserPraiseInfo> getItems() {
        return items;
    }

    public long getCount() {
        return count;
    }
}
