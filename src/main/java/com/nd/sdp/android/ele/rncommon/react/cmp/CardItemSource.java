package com.nd.sdp.android.ele.rncommon.react.cmp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of raw cards handed in by JS (CardModule.getCardTempData): the items before their conversion, and the total.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardItemSource implements Serializable {

    @JsonProperty("items")
    private List<Object> items;

    @JsonProperty("total")
    private int total;

    public List<Object> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
