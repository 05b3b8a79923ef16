/*
 * Response envelope for one banner page, holding the total count and the list of HomepageConfig
 * items. Jackson binds only the annotated fields and ignores unknown keys.
 */
package com.nd.sdp.entiprise.activity.sdk.homepageconfig.model;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class HomepageConfigResult {
    /**
     * This is the total the server reports because the request sets $count=true, so it can be
     * larger than mItems.size() when only one page is fetched.
     */
    @JsonProperty("count")
    private int mCount;
    /**
     * contentAs makes Jackson build each element as a HomepageConfig; the list stays null when the
     * JSON has no items key.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = HomepageConfig.class)
    private ArrayList<HomepageConfig> mItems;

    public HomepageConfigResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public ArrayList<HomepageConfig> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<HomepageConfig> items) {
        mItems = items;
    }
}
