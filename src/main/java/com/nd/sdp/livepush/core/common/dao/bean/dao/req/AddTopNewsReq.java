/*
 * Wraps a list of AddTopNewsItem entries as a network entity under the JSON key items. Unknown
 * keys are ignored when reading.
 */
package com.nd.sdp.livepush.core.common.dao.bean.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.common.dao.bean.dao.bean.AddTopNewsItem;

import java.util.List;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddTopNewsReq extends MarsNetEntity {
    /**
     * The list is kept by reference, so later changes the caller makes to it show up in this
     * request; null is accepted as well.
     */
    public AddTopNewsReq(List<AddTopNewsItem> items) {
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("items")
    private List<AddTopNewsItem> items;

    public List<AddTopNewsItem> getItems() {
        return items;
    }

    public void setItems(List<AddTopNewsItem> items) {
        this.items = items;
    }
}
