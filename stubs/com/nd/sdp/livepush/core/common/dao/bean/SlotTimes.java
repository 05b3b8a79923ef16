// Stand-in for a data class of the maker's live component (com.nd.sdp.livepush.core.common.dao.bean) absent from the sources: the fields its callers read and write.
package com.nd.sdp.livepush.core.common.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A time slot in which an organisation's lives may run: its order (0 all day, 1 morning,
 * 2 afternoon) and its first and last hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlotTimes implements Serializable {

    private long order;
    private long start;
    private long end;

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
