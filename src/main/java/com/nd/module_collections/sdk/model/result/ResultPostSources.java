/*
 * Jackson target for a response listing FavoriteStatus items with their total; unknown response
 * fields are skipped.
 */
package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostSources {
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<FavoriteStatus> list;

    public ResultPostSources() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int pTotal) {
        this.total = pTotal;
    }

    /**
     * Lazily replaces a missing list with an empty one and keeps it, so callers never get null.
     * Items added to the returned list stay in this object, even after setList(null).
     */
    public List<FavoriteStatus> getList() {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<FavoriteStatus> pList) {
        this.list = pList;
    }

}
