// Stand-in for a data class of the maker's live component (com.nd.sdp.live.core.mapply.entity) absent from the sources: the fields its callers read and write.
package com.nd.sdp.live.core.mapply.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.torsavio.smartbaseutils.utils.TimeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A live application form of the live server (GET /api/forms/{aid}, an item of /api/forms/my): what
 * the proposer asked for (title, host, begin time, duration in minutes, push type, reminders,
 * watchers) and where its review stands. The status values are a guess: no file names them
 * (0 waiting for review, 1 passed, 2 refused, 3 withdrawn).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyForm extends MarsNetEntity {

    public static final long STATUS_WAITING = 0;
    public static final long STATUS_PASS = 1;
    public static final long STATUS_REFUSE = 2;
    public static final long STATUS_ABANDON = 3;

    @JsonProperty("aid")
    private String aid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("proposer_id")
    private String proposer_id;
    @JsonProperty("owner_id")
    private String owner_id;
    @JsonProperty("begin_time")
    private String begin_time;
    @JsonProperty("duration")
    private long duration;
    @JsonProperty("image")
    private List<String> image = new ArrayList<>();
    @JsonProperty("anchor_type")
    private long anchor_type;
    @JsonProperty("watch_limit")
    private long watch_limit;
    @JsonProperty("slot_time")
    private long slot_time = -1;
    @JsonProperty("remind_type")
    private String remind_type;
    @JsonProperty("remind_time")
    private long remind_time;
    @JsonProperty("remind_users")
    private ArrayList<String> remind_users = new ArrayList<>();
    @JsonProperty("node_id")
    private List<Long> node_id = new ArrayList<>();
    @JsonProperty("scope_type")
    private long scope_type;
    @JsonProperty("status")
    private long status;
    @JsonProperty("review")
    private Review review;

    /** The reviewer's answer to a form. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Review implements Serializable {
        @JsonProperty("audit_id")
        private String audit_id;
        @JsonProperty("summary")
        private String summary;

        public String getAudit_id() {
            return audit_id;
        }

        public void setAudit_id(String audit_id) {
            this.audit_id = audit_id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getProposer_id() {
        return proposer_id;
    }

    public void setProposer_id(String proposer_id) {
        this.proposer_id = proposer_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    /** The duration in minutes. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The duration in hours, e.g. 1.5 for 90 minutes. */
    @JsonIgnore
    public float getDuration4Hour() {
        return duration / 60.0f;
    }

    public List<String> getImage() {
        return image == null ? new ArrayList<String>() : image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public long getAnchor_type() {
        return anchor_type;
    }

    public void setAnchor_type(long anchor_type) {
        this.anchor_type = anchor_type;
    }

    public long getWatch_limit() {
        return watch_limit;
    }

    public void setWatch_limit(long watch_limit) {
        this.watch_limit = watch_limit;
    }

    public long getSlot_time() {
        return slot_time;
    }

    public void setSlot_time(long slot_time) {
        this.slot_time = slot_time;
    }

    public String getRemind_type() {
        return remind_type;
    }

    public void setRemind_type(String remind_type) {
        this.remind_type = remind_type;
    }

    public long getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(long remind_time) {
        this.remind_time = remind_time;
    }

    public ArrayList<String> getRemind_users() {
        return remind_users;
    }

    public void setRemind_users(ArrayList<String> remind_users) {
        this.remind_users = remind_users;
    }

    public List<Long> getNode_id() {
        return node_id;
    }

    public void setNode_id(List<Long> node_id) {
        this.node_id = node_id;
    }

    public long getScope_type() {
        return scope_type;
    }

    public void setScope_type(long scope_type) {
        this.scope_type = scope_type;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    @JsonIgnore
    public boolean isWattingState() {
        return status == STATUS_WAITING;
    }

    @JsonIgnore
    public boolean isPassState() {
        return status == STATUS_PASS;
    }

    @JsonIgnore
    public boolean isRefuseState() {
        return status == STATUS_REFUSE;
    }

    @JsonIgnore
    public boolean isAbandonState() {
        return status == STATUS_ABANDON;
    }

    /** Passed or refused: a reviewer has answered. */
    @JsonIgnore
    public boolean isAduited() {
        return isPassState() || isRefuseState();
    }

    /** Still waiting when its live should already have begun (by the server's clock). */
    @JsonIgnore
    public boolean isOutOfDateState(long serverMillis) {
        if (!isWattingState() || begin_time == null) {
            return false;
        }
        try {
            return TimeUtils.getMillis(begin_time, TimeUtils.ISO_PATTERN) < serverMillis;
        } catch (ParseException e) {
            return false;
        }
    }

    /** "yyyy-MM-dd HH:mm-HH:mm": when the live runs, from its begin time and duration. */
    @JsonIgnore
    public String getLiveDuring() throws ParseException {
        Date begin = TimeUtils.stringToDate(begin_time, TimeUtils.ISO_PATTERN);
        Date end = new Date(begin.getTime() + duration * 60 * 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(begin) + "-" + new SimpleDateFormat("HH:mm").format(end);
    }
}
