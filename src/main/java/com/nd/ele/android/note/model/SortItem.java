/*
 * Pairs a display name with an integer type for one sort option; both fields stay mutable after
 * construction, and the meaning of the type is left to callers.
 */
package com.nd.ele.android.note.model;

public class SortItem {
    private String itemName;
    private int type;

    public SortItem(String itemName, int type) {
        this.itemName = itemName;
        this.type = type;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName(){
        return itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
