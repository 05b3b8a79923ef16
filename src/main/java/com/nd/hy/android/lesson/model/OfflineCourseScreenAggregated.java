/*
 * Holds a total count and a list of aggregated screen items, both set only in the constructor.
 * total is stored separately, so it need not equal the size of items.
 */
package com.nd.hy.android.lesson.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class OfflineCourseScreenAggregated {
    private int total;
    private List<OfflineCourseScreenAggregatedItem> items;

    public OfflineCourseScreenAggregated(int total, List<OfflineCourseScreenAggregatedItem> items) {
        this.total = total;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public List<OfflineCourseScreenAggregatedItem> getItems() {
        return items;
    }
}
