/*
 * Instances come either from Jackson, which fills the annotated fields, or from the four-argument
 * constructor, as getDefaulttLayoutBean uses with a 1 by 1 span. There are no setters, so the
 * shown code never changes a cell once it is built.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One picture's cell in a multi-picture layout, in grid units: column, row, width and height.
 */
public class CellBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("left")
    private int left;
    @JsonProperty("top")
    private int top;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;

    /**
     * Lets Jackson create the object before it fills the annotated fields.
     */
    public CellBean() {
    }

    public CellBean(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
