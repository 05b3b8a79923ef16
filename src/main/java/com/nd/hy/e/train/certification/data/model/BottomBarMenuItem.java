package com.nd.hy.e.train.certification.data.model;

/**
 * One menu button of the train page's bottom bar: its icon, its label and the id its clicks report.
 */
public class BottomBarMenuItem {

    private int drawableId;
    private int textId;
    private final int id;

    public BottomBarMenuItem(int drawableId, int textId, int id) {
        this.drawableId = drawableId;
        this.textId = textId;
        this.id = id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getId() {
        return id;
    }
}
