/*
 * A paged JSON reply whose items array is parsed into VideoLiveBroadcast objects alongside a
 * count; both are public fields, and unknown keys are ignored.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述 : 视频列表
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoBroadcastList implements Serializable {
    /**
     * A primitive long, so a reply without count reads as 0, while items stays null when its key
     * is missing.
     */
    @JsonProperty("count")
    public long count;
    @JsonProperty("items")
    public List<VideoLiveBroadcast> items;

    public VideoBroadcastList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
