/*
 * Holds one 3D-character button definition, which Jackson maps from the JSON keys style, text and
 * onclick.
 */
package com.nd.hy.android.lesson.core.ai;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AIButtonItem {

    //event://：数字人模型上显示的按钮，用户点击按钮与否，都会触发事件
    public static final String TYPE_CLICK_EVENT =  "event://";

    @JsonProperty("style")
    public int style;

    //按钮文案
    @JsonProperty("text")
    public String text;

    //type+":"+uri
    @JsonProperty("onclick")
    public String onclick;
}
