/*
 * Jackson reads whether the user has the train as a favourite, and the favourite's record id,
 * ignoring other JSON keys.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The train's favourite state for the user (the collection component's record id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceInfo implements Serializable {

    /**
     * is_fav defaults to false when absent. fav_id is a boxed Long, so in that case it stays null
     * instead of 0.
     */
    @JsonProperty("is_fav")
    private boolean isfav;
    @JsonProperty("fav_id")
    private Long favId;

    public boolean isfav() {
        return isfav;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public Long getFavId() {
        return favId;
    }

    public void setFavId(Long favId) {
        this.favId = favId;
    }


}
