/*
 * Page of votes read from JSON, holding a count and a list of VoteInfo items.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Vote Info list
 *
 */

public class VoteInfoList implements Serializable {

    private static final long serialVersionUID = 4607117804523986076L;

    /**
     * Read as its own JSON value and never derived from items, so it need not equal items.size().
     * Both stay at 0 and null when their keys are absent.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<VoteInfo> items;

    public VoteInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VoteInfo> getItems() {
        return items;
    }

    public void setItems(List<VoteInfo> items) {
        this.items = items;
    }
}
