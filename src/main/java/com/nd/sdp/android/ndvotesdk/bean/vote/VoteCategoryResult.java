/*
 * Wrapper for the response that lists all vote categories. Jackson maps its tabs array onto a list
 * of VoteCategory, and the list stays null when the key is absent.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 分类(查询所有)
 *
 */

public class VoteCategoryResult implements Serializable {
    @JsonProperty("tabs")
    private List<VoteCategory> tabs;

    public VoteCategoryResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<VoteCategory> getTabs() {
        return tabs;
    }

    public void setTabs(List<VoteCategory> tabs) {
        this.tabs = tabs;
    }
}
