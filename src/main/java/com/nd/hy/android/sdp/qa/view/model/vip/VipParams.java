package com.nd.hy.android.sdp.qa.view.model.vip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The VIP mark of a user as the VIP server answers it: how it is shown (type ICON or ICON_TEXT), its icon, its text and colours.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VipParams implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("value")
    private String value;

    @JsonProperty("bg_color")
    private String bgColor;

    @JsonProperty("fg_color")
    private String fgColor;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFgColor() {
        return fgColor;
    }

    public void setFgColor(String fgColor) {
        this.fgColor = fgColor;
    }
}
