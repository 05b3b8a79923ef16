/*
 * Jackson-mapped result of posting an award, as returned by AwardDao.createAwards, holding the
 * created award record under "award" and a "charge" string.
 */
package com.nd.sdp.android.palyingrewardsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Description: 打赏结果信息
 */

public class AwardsPostResultInfo implements Serializable {
    private static final long serialVersionUID = -987724232162190784L;
    @JsonProperty("award")
    private AwardInfo award;

    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
    @JsonProperty("charge")
    private String charge;

    public AwardsPostResultInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AwardInfo getAward() {
        return award;
    }

    public void setAward(AwardInfo award) {
        this.award = award;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
