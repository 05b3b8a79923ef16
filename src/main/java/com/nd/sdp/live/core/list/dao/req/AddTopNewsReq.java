/*
 * Request body that Jackson writes as a JSON object with one "items" array of AddTopNewsItem
 * entries, taken from the constructor or the setter and returned as is.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.AddTopNewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * When Jackson reads this type, JSON fields other than "items" are skipped instead of failing the
 * read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class AddTopNewsReq implements Serializable {

    @JsonProperty("items")
    private List<AddTopNewsItem> items;

    /**
     * 添加置顶公告请求
     */
    public AddTopNewsReq(List<AddTopNewsItem> items) {
        // The caller's list reference is stored, not copied, so later edits to that list change
        // what gets serialized.
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AddTopNewsItem> getItems() {
        return items;
    }

    public void setItems(List<AddTopNewsItem> items) {
        this.items = items;
    }
}
