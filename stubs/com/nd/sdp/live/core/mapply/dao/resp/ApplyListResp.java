// Stand-in for a data class of the maker's live component (com.nd.sdp.live.core.mapply.dao.resp) absent from the sources: the fields its callers read and write.
package com.nd.sdp.live.core.mapply.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's own live applications (GET /api/forms/my): the forms, how many there are in
 * all, and the server's time (to tell a form that ran out of date).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyListResp extends MarsNetEntity {
    @JsonProperty("items")
    private List<ApplyForm> items = new ArrayList<>();
    @JsonProperty("count")
    private long count;
    @JsonProperty("server_time")
    private long server_time;

    public List<ApplyForm> getItems() {
        return items == null ? new ArrayList<ApplyForm>() : items;
    }

    public void setItems(List<ApplyForm> items) {
        this.items = items;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }
}
