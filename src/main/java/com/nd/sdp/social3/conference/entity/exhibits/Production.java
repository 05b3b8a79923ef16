/*
 * Holds the settings of a voting selection, read from JSON: flags for uploads, approval and
 * voting, an open period, a vote method code, a daily count and an attachment type. Jackson maps
 * each snake_case key to a field. Every field has a plain getter and setter with no checks, so any
 * combination of flags and dates is kept as sent.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Production implements Serializable {
    /**
     * The voting_id key maps to selectionId, and the accessors use that name.
     */
    @JsonProperty("voting_id")
    private String selectionId;

    /**
     * Stays false when the key is missing, as do requireApprove and enableVote.
     */
    @JsonProperty("enable_upload_production")
    private boolean enableUpload;

    @JsonProperty("require_approve")
    private boolean requireApprove;

    @JsonProperty("enable_vote")
    private boolean enableVote;

    /**
     * start_date and due_date are kept as the raw long values sent, with no conversion here.
     */
    @JsonProperty("start_date")
    private long startDate;

    @JsonProperty("due_date")
    private long dueDate;

    /**
     * vote_method is a raw int code; this class does not define its values.
     */
    @JsonProperty("vote_method")
    private int voteMethod;

    /**
     * daily_matches is an int here, read from the same key that VoteMatches uses.
     */
    @JsonProperty("daily_matches")
    private int dailyMatches;

    /**
     * attachment_type is kept as a string, with no validation.
     */
    @JsonProperty("attachment_type")
    private String attachmentType;

    public Production() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public void setEnableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    public boolean isRequireApprove() {
        return requireApprove;
    }

    public void setRequireApprove(boolean requireApprove) {
        this.requireApprove = requireApprove;
    }

    public boolean isEnableVote() {
        return enableVote;
    }

    public void setEnableVote(boolean enableVote) {
        this.enableVote = enableVote;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public int getVoteMethod() {
        return voteMethod;
    }

    public void setVoteMethod(int voteMethod) {
        this.voteMethod = voteMethod;
    }

    public int getDailyMatches() {
        return dailyMatches;
    }

    public void setDailyMatches(int dailyMatches) {
        this.dailyMatches = dailyMatches;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }
}
