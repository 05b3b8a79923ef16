/*
 * One sales promotion as listed: its sales id, name and zone picture.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sales promotion (activity): its name and the picture of its zone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionAct {

    /**
     * The value the promotions page takes as its salesId parameter.
     */
    @JsonProperty("sales_id")
    private String salesId;

    @JsonProperty("name")
    private String name;

    /**
     * An id of the picture, not a ready URL.
     */
    @JsonProperty("zone_pic_id")
    private String zonePicId;

    public String getSalesId() {
        return salesId;
    }

    public String getName() {
        return name;
    }

    public String getZonePicId() {
        return zonePicId;
    }
}
