package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to a flower sent: its message, whether it was the receiver's birthday, the
 * receiver's daily limit and the gamification (points) part.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerSendResult {
    @JsonProperty("message")
    private String message;
    @JsonProperty("is_birth")
    private boolean birth;
    @JsonProperty("day_receive_limit")
    private int dayReceiveLimit;
    @JsonProperty("gamification")
    private Gamification gamification;

    public String getMessage() {
        return message;
    }

    public boolean isBirth() {
        return birth;
    }

    public int getDayReceiveLimit() {
        return dayReceiveLimit;
    }

    public Gamification getGamification() {
        return gamification;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Gamification {
        @JsonProperty("status")
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
