/*
 * Response entity whose "count" and "items" list of ProvinceCity entries Jackson reads into public
 * fields, which getters and setters also expose.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.ProvinceCity;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class RegionsBatchQueryResp extends MarsNetEntity implements Serializable {

    /**
     * Read as its own value rather than taken from items.size(), so callers should not assume the
     * two agree.
     */
    @JsonProperty("count")
    public long count;
    /**
     * Stays null if the reply has no "items" key, so check for null before iterating.
     */
    @JsonProperty("items")
    public List<ProvinceCity> items;

    public RegionsBatchQueryResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<ProvinceCity> getItems() {
        return items;
    }

    public void setItems(List<ProvinceCity> items) {
        this.items = items;
    }
}
