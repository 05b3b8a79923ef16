package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The unread messages of a square category entry: how many and whether to show a dot.
 */
public class MicroblogItemMsgExt implements Serializable {
    private static final long serialVersionUID = 1L;

    private String categoryItemId;

    @JsonProperty("msg_count")
    private int msgCount;

    @JsonProperty("has_tip")
    private boolean hasTip;

    public String getCategoryItemId() {
        return categoryItemId;
    }

    public void setCategoryItemId(String categoryItemId) {
        this.categoryItemId = categoryItemId;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public boolean getHasTip() {
        return hasTip;
    }
}
