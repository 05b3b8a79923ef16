/*
 * Jackson-bound result holding a list of AlbumVersions entries; any other response fields are
 * ignored.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取图集版本列表结果bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostAlbumVersion {
    @JsonProperty("items")
    private List<AlbumVersions> items;

    public ResultPostAlbumVersion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AlbumVersions> getItems() {
        return items;
    }

    /**
     * Copies the entries into a new ArrayList owned by this result, so later edits to the argument
     * do not reach it; a null argument makes addAll throw NullPointerException.
     */
    public void setItems(List<AlbumVersions> items) {
        List<AlbumVersions> temp = new ArrayList<AlbumVersions>();
        temp.clear();
        temp.addAll(items);
        this.items = temp;
    }
}
