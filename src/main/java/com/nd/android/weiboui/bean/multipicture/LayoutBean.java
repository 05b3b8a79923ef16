/*
 * Arranges imageCount pictures on a grid of rowCount by columCount, with one CellBean per picture
 * in cellLayouts. Jackson maps the JSON names onto the fields, including column_count onto
 * columCount. In layouts built by getDefaulttLayoutBean, imageCount equals the number of cells and
 * each cell lies inside the grid. Layouts read from JSON hold whatever the JSON gives.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A multi-picture layout: its id, how many pictures it holds, its grid (rows, columns) and the
 * cell of each picture.
 */
public class LayoutBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("image_count")
    private int imageCount;
    @JsonProperty("row_count")
    private int rowCount;
    @JsonProperty("column_count")
    private int columCount;
    /**
     * Starts as an empty list, so a layout whose JSON has no cells reads as empty rather than
     * null.
     */
    @JsonProperty("cells")
    private List<CellBean> cellLayouts = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumCount() {
        return columCount;
    }

    public void setColumCount(int columCount) {
        this.columCount = columCount;
    }

    public List<CellBean> getCellLayouts() {
        return cellLayouts;
    }

    public void setCellLayouts(List<CellBean> cellLayouts) {
        this.cellLayouts = cellLayouts;
    }
}
