/*
 * Wraps a paged JSON reply of BannerEntity entries; count and items are read straight into public
 * fields, and unknown keys are skipped.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述 : 轮播图列表
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerEntityList extends MarsNetEntity implements Serializable {

    /**
     * Because this is a primitive long, it stays 0 when the reply has no count key, while items
     * stays null in that case.
     */
    @JsonProperty("count")
    public long count;

    @JsonProperty("items")
    public List<BannerEntity> items;

    public BannerEntityList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
