/*
 * Jackson-mapped button entry with display text, an onclick link stored in cmpLink, a style value,
 * and an event-scheme prefix constant.
 */
package com.nd.ele.android.exp.core.ai.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AIButtonItem {
    //类型:EVENT
    public static final String TYPE_CLICK_EVENT = "event://";

    @JsonProperty("text")
    public String text;

    @JsonProperty("onclick")
    public String cmpLink;

    //此部分属性在对文字描述做处理时使用
    @JsonProperty("style")
    public int style;

    public AIButtonItem() {
    }


}
