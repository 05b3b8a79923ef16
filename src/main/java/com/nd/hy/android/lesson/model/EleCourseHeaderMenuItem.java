package com.nd.hy.android.lesson.model;

/**
 * One entry of the study page's header menu: its icon, its name and its type (what a tap does).
 */
public class EleCourseHeaderMenuItem {

    private int imgResId;
    private String itemName;
    private final int type;

    public EleCourseHeaderMenuItem(int imgResId, String itemName, int type) {
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type = type;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getType() {
        return type;
    }
}
