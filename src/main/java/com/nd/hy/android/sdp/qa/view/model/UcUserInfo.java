package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;

import java.io.Serializable;

/**
 * The user of a question or reply as the question server answers it (id, name, avatar), with the VIP mark filled in after the VIP lookup.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserInfo implements Serializable {

    @JsonProperty("user_id")
    private Long userId;

    @JsonProperty("display_name")
    private String ucName;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("vip")
    private VipParams vip;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUcName() {
        return ucName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public VipParams getVip() {
        return vip;
    }

    public void setVip(VipParams vip) {
        this.vip = vip;
    }
}
