/*
 * Jackson-mapped result of converting one card page: the converted TempAModel list under "items"
 * and the source page's item count under "total".
 */
package com.nd.sdp.android.ele.rncommon.react.cmp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;

import java.io.Serializable;
import java.util.List;

public class CardItemTarget implements Serializable {

    @JsonProperty("items")
    private List<TempAModel> items;

    /**
     * Stays 0 when CardModule.getCardTempData finds no source items, because it copies the total
     * only when the source list is non-empty.
     */
    @JsonProperty("total")
    private int total;

    public List<TempAModel> getItems() {
        return items;
    }

    public void setItems(List<TempAModel> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
