/*
 * Holds one page of train items decoded from JSON: total comes from the total key and the page's
 * entries from items. Unknown keys are skipped, and absent keys leave total at 0 and items null.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of trains.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainInfoList implements Serializable {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<TrainInfoItem> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TrainInfoItem> getItems() {
        return items;
    }

    public void setItems(List<TrainInfoItem> items) {
        this.items = items;
    }


}
