package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of a flower ranking: each entry a user and the number (of flowers received or sent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerRankList {
    @JsonProperty("items")
    private List<Entry> items;

    public List<Entry> getItems() {
        return items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Entry {
        @JsonProperty("uid")
        private long uid;
        @JsonProperty("amount")
        private int amount;

        public long getUid() {
            return uid;
        }

        public int getAmount() {
            return amount;
        }
    }
}
