/*
 * Jackson-mapped page of award records returned by AwardDao.getReceiveAwards; the "items" array
 * becomes the list and "count" fills the count.
 */
package com.nd.sdp.android.palyingrewardsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class AwardInfoList implements Serializable {
    private static final long serialVersionUID = -1834575712732651647L;
    @JsonProperty("items")
    private List<AwardInfo> awardInfoLists;

    /**
     * Stays 0 when the response has no "count" field, and the list stays null when "items" is
     * absent.
     */
    @JsonProperty("count")
    private int count;

    public AwardInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AwardInfo> getAwardInfoLists() {
        return awardInfoLists;
    }

    public void setAwardInfoLists(List<AwardInfo> awardInfoLists) {
        this.awardInfoLists = awardInfoLists;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
