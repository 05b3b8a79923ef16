/*
 * A mutable sort entry that pairs a display name with an integer type code and an accepted flag.
 * The constructor sets all three, and a setter can change each one later. TargetSortItem reuses it
 * by passing its own fixed type code.
 */
package com.nd.hy.android.sdp.qa.constant.sort;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 排序条目
 */
public class SortItem {
    private String itemName;
    private int type;
    /**
     * Boxed Boolean, so it can be null as well as true or false; TargetSortItem passes null here.
     */
    private Boolean isAccepted;


    public SortItem(String itemName, int type, Boolean isAccepted) {
        this.itemName = itemName;
        this.type = type;
        this.isAccepted = isAccepted;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Boolean getAccepted() {
        return isAccepted;
    }

    public void setAccepted(Boolean accepted) {
        isAccepted = accepted;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
