/*
 * Holds a UI layout's id, background color string, int color and layout uri, read from and written
 * to JSON keys layout_id, layout_bg_color, color and layout_uri.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * UI布局信息
 */
public class LayoutInfo implements Serializable{

    private static final long serialVersionUID = -8718885430803528906L;

    @JsonProperty("layout_id")
    private String mLayoutId;

    @JsonProperty("layout_bg_color")
    private String mLayoutColor;
    /**
     * Set only through the constructor, since there is no setter for it.
     */
    @JsonProperty("color")
    private int color;

    @JsonProperty("layout_uri")
    private String layoutUri;

    public String getLayoutUri() {
        return layoutUri;
    }

    public void setLayoutUri(String layoutUri) {
        this.layoutUri = layoutUri;
    }


    /**
     * Leaves layoutUri null; assign it afterwards with setLayoutUri if needed.
     */
    public LayoutInfo(String layoutId, String layoutColor, int color){
        this.mLayoutId = layoutId;
        this.mLayoutColor = layoutColor;
        this.color = color;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getmLayoutId() {
        return mLayoutId;
    }

    public void setmLayoutId(String mLayoutId) {
        this.mLayoutId = mLayoutId;
    }

    public String getLayoutColor() {
        return mLayoutColor;
    }

    public void setLayoutColor(String layoutColor) {
        mLayoutColor = layoutColor;
    }

    public int getColor() {
        return color;
    }
}
