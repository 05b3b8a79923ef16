/*
 * Jackson-bound result holding a total and a list of PhotoExt items; unrecognised fields are
 * skipped.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 *  获取图片时间轴总览
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetTimeLine {
    /**
     * Read directly from the response and not checked against the item count.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private ArrayList<PhotoExt> items;

    public ResultGetTimeLine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PhotoExt> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Assigns the list without copying, so caller and result share it.
     */
    public void setItems(ArrayList<PhotoExt> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
