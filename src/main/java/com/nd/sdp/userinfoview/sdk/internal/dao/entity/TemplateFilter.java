/*
 * Style options of one template item, bound by Jackson. Unknown JSON keys are skipped. Absent keys
 * leave strings and maps null, ints 0 and booleans false. The class has only getters, so outside
 * code can read the values but not change them.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * 模板项的显示样式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateFilter {

    @JsonProperty("type")
    private String mType;
    @JsonProperty("bg_color")
    private String mBgColor;
    @JsonProperty("font_color")
    private String mFontColor;
    /**
     * Font size arrives as a string, not a number.
     */
    @JsonProperty("font_size")
    private String mFontSize;
    @JsonProperty("icon_id")
    private String mIconId;
    /**
     * Icon size is an int, and a missing key gives 0.
     */
    @JsonProperty("icon_size")
    private int mIconSize;
    /**
     * Row limit is an int, so a missing row_limit reads as 0.
     */
    @JsonProperty("row_limit")
    private int mRowLimit;
    @JsonProperty("overflow")
    private String mOverflow;
    /**
     * The auto, mono and has_link flags read false when their keys are missing.
     */
    @JsonProperty("auto")
    private boolean mAuto;
    @JsonProperty("mono")
    private boolean mMono;
    @JsonProperty("mask")
    private String mMask;
    @JsonProperty("has_link")
    private boolean mHasLink;
    @JsonProperty("link")
    private String mLink;
    /**
     * Four string-to-string maps follow (text, background colour, font colour and icon id); each
     * is null when its key is absent from the JSON.
     */
    @JsonProperty("text_map")
    private Map<String, String> mTextMap;
    @JsonProperty("bg_color_map")
    private Map<String, String> mBgColorMap;
    @JsonProperty("font_color_map")
    private Map<String, String> mFontColorMap;
    @JsonProperty("icon_id_map")
    private Map<String, String> mIconIdMap;

    public String getType() {
        return mType;
    }

    public String getBgColor() {
        return mBgColor;
    }

    public String getFontColor() {
        return mFontColor;
    }

    public String getFontSize() {
        return mFontSize;
    }

    public String getIconId() {
        return mIconId;
    }

    public int getIconSize() {
        return mIconSize;
    }

    public int getRowLimit() {
        return mRowLimit;
    }

    public String getOverflow() {
        return mOverflow;
    }

    public boolean isAuto() {
        return mAuto;
    }

    public boolean isMono() {
        return mMono;
    }

    public String getMask() {
        return mMask;
    }

    public boolean isHasLink() {
        return mHasLink;
    }

    public String getLink() {
        return mLink;
    }

    public Map<String, String> getTextMap() {
        return mTextMap;
    }

    public Map<String, String> getBgColorMap() {
        return mBgColorMap;
    }

    public Map<String, String> getFontColorMap() {
        return mFontColorMap;
    }

    public Map<String, String> getIconIdMap() {
        return mIconIdMap;
    }
}
