/*
 * A single-value JSON bean: the num key goes into a public long, which stays 0 when the key is
 * absent; other keys are ignored.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 关注数量
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowsNum implements Serializable {

    @JsonProperty("num")
    public long num;

    public FollowsNum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
