/*
 * Jackson target for the users who favorited a source, mapping total and items onto FavoriteUsers
 * entries; unlike the other result classes here, it has no ignoreUnknown setting.
 */
package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.FavoriteUsers;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ResultGetUsersBySourceId {

    @JsonProperty("total")
    private int total;  //总收藏人数
    @JsonProperty("items")
    private List<FavoriteUsers> list;

    public ResultGetUsersBySourceId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * May return null if items was absent or null.
     */
    public List<FavoriteUsers> getList() {
        return list;
    }

    public void setList(List<FavoriteUsers> list) {
        this.list = list;
    }
}
