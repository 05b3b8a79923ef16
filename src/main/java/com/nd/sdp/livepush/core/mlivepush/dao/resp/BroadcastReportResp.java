/*
 * Response read by Jackson. The class adds only the broadcast_report object to its MarsNetEntity
 * base, and unknown keys are skipped at both levels.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

import java.io.Serializable;

/**
 * The report of a finished live broadcast (its length, top audience, new followers, shares and gift income).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BroadcastReportResp extends MarsNetEntity {
    /**
     * Stays null when the body has no broadcast_report key, so check it before reading any figure.
     */
    private BroadcastReport broadcast_report;

    public BroadcastReport getBroadcast_report() {
        return broadcast_report;
    }

    public void setBroadcast_report(BroadcastReport broadcast_report) {
        this.broadcast_report = broadcast_report;
    }

    /** The figures of the report; the duration is in seconds. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BroadcastReport implements Serializable {
        /**
         * For example, 3725 is 1 h 2 min 5 s.
         */
        private long duration_time;
        private long max_num;
        private long add_watch;
        private long share_num;
        /**
         * Income is a double, unlike the long counts, so fractional gift income is kept. Any
         * figure missing from the JSON reads as 0.
         */
        private double income;

        /**
         * The getters and setters keep the snake_case names, so Jackson maps each one to the JSON
         * key spelled the same way.
         */
        public long getDuration_time() {
            return duration_time;
        }

        public void setDuration_time(long duration_time) {
            this.duration_time = duration_time;
        }

        public long getMax_num() {
            return max_num;
        }

        public void setMax_num(long max_num) {
            this.max_num = max_num;
        }

        public long getAdd_watch() {
            return add_watch;
        }

        public void setAdd_watch(long add_watch) {
            this.add_watch = add_watch;
        }

        public long getShare_num() {
            return share_num;
        }

        public void setShare_num(long share_num) {
            this.share_num = share_num;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }
    }
}
