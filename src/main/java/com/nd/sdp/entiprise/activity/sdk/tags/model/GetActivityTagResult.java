/*
 * Jackson model for one page of activity tags. Getter and setter detection is off, so count and
 * items bind only through the @JsonProperty annotations on the private fields, and unknown
 * properties are ignored; @Keep marks the class to be kept through code shrinking.
 */
package com.nd.sdp.entiprise.activity.sdk.tags.model;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@Keep
@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE , setterVisibility= JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetActivityTagResult {

    /**
     * 项目总数
     */
    @JsonProperty("count")
    private int mCount;

    /**
     * 项目
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityTag.class)
    private ArrayList<ActivityTag> mItems;

    public GetActivityTagResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int pCount) {
        mCount = pCount;
    }

    /**
     * Returns the stored list itself, not a copy; it stays null when the response has no items
     * property.
     */
    public ArrayList<ActivityTag> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<ActivityTag> pItems) {
        mItems = pItems;
    }
}
