/*
 * Holds a vote-count record from JSON: an id, a user id and two int counts, daily_matches and
 * voted_matches. Jackson maps each field, and each field has a plain getter and setter.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class VoteMatches {
    @JsonProperty("id")
    private String id;

    /**
     * user_id is a string here, unlike the long uid in SignUpInfo.
     */
    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("daily_matches")
    private int dailyMatches;

    /**
     * Stored independently of dailyMatches; no setter here compares the two.
     */
    @JsonProperty("voted_matches")
    private int votedMatches;

    public VoteMatches() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDailyMatches() {
        return dailyMatches;
    }

    public void setDailyMatches(int dailyMatches) {
        this.dailyMatches = dailyMatches;
    }

    public int getVotedMatches() {
        return votedMatches;
    }

    public void setVotedMatches(int votedMatches) {
        this.votedMatches = votedMatches;
    }
}
