/*
 * Holds a sid and a name, both longs, set through the only constructor, which takes both values.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 文件描述 : 时间段对象
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlotTimeBean implements Serializable{

    @JsonProperty("sid")
    public long sid;
    @JsonProperty("name")
    public long name;

    /**
     * name is numeric like sid, so callers pass and read it as a long, not as text.
     */
    public SlotTimeBean(long sid, long name) {
        this.sid = sid;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
