/*
 * Jackson-bound result holding a list of PhotoBulk batches plus a flag read from the next key;
 * other keys are ignored.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 获取图片批次的包装
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotoBulk {

    @JsonProperty("items")
    private ArrayList<PhotoBulk> items;
    /**
     * The JSON key next maps to this field and defaults to false when the key is absent.
     */
    @JsonProperty("next")
    private boolean hasNext;

    public ResultGetPhotoBulk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PhotoBulk> getItems() {
        return items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Keeps the given list by reference; nothing is copied.
     */
    public void setItems(ArrayList<PhotoBulk> items) {
        this.items = items;
    }
}
