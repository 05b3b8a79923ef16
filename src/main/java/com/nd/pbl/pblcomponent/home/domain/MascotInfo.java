/*
 * Jackson-bound response of CardCmd.getMascot: a top-level mascots array whose entries each hold a
 * message, a link, and start and end times. Unknown JSON keys are ignored at both levels, so extra
 * fields from the service do not stop parsing.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 吉祥物消息：各条消息的文字、链接与生效时间（秒或毫秒，0 表示不结束）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MascotInfo {

    /**
     * Stays null when the response has no mascots key, so readers must check before iterating.
     */
    @JsonProperty("mascots")
    private Mascot[] mascots;

    public Mascot[] getMascots() {
        return mascots;
    }

    public void setMascots(Mascot[] mascots) {
        this.mascots = mascots;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Mascot {
        @JsonProperty("message")
        private String message;
        @JsonProperty("link")
        private String link;
        /**
         * The times are primitive longs, so a missing key leaves 0 rather than null.
         */
        @JsonProperty("start_time")
        private long startTime;
        @JsonProperty("end_time")
        private long endTime;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
