/*
 * Jackson model of an area lookup response: the list under the JSON key items, with unknown keys
 * ignored.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.support.annotation.Keep;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.ArrayList;

/**
 * 按地区 id 或名称查到的地区节点
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaNodeList {

    /**
     * contentAs makes each element an AreaTreeNode. The field stays null when the response has no
     * items key.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> items;

    public AreaNodeList() {
    }

    public ArrayList<AreaTreeNode> getItems() {
        return items;
    }

    public void setItems(ArrayList<AreaTreeNode> items) {
        this.items = items;
    }

}
