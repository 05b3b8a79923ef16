/*
 * Holds one exhibit as Jackson binds it from JSON by the keys on its fields. It carries a nested
 * Attachment for its pictures and an ExhibitsUser under the user key, and Jackson builds the
 * nested Attachment the same way, through its empty constructor. The primitive score, supportTimes
 * and hasVoted read 0, 0 and false when their keys are missing.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An approved exhibit of a selection, with its votes (supportTimes), score and whether the user voted.
 */
public class Exhibits implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("apply_exhibits_id")
    private String applyExhibitsId;

    @JsonProperty("subject")
    private String subject;

    @JsonProperty("brief")
    private String brief;

    /**
     * Refers to the nested Attachment declared below in this class (picture IDs and a preview),
     * not the file entity of the same name in the entity package.
     */
    @JsonProperty("attachment")
    private Attachment attachment;

    @JsonProperty("score")
    private double score;

    /**
     * Vote count as an int; it reads 0 when the key is missing, the same as no votes.
     */
    @JsonProperty("support_times")
    private int supportTimes;

    @JsonProperty("has_voted")
    private boolean hasVoted;

    @JsonProperty("user")
    private ExhibitsUser user;

    public Exhibits() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyExhibitsId() {
        return applyExhibitsId;
    }

    public void setApplyExhibitsId(String applyExhibitsId) {
        this.applyExhibitsId = applyExhibitsId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getSupportTimes() {
        return supportTimes;
    }

    public void setSupportTimes(int supportTimes) {
        this.supportTimes = supportTimes;
    }

    public boolean isHasVoted() {
        return hasVoted;
    }

    public void setHasVoted(boolean hasVoted) {
        this.hasVoted = hasVoted;
    }

    public ExhibitsUser getUser() {
        return user;
    }

    public void setUser(ExhibitsUser user) {
        this.user = user;
    }

    /**
     * The pictures of an exhibit and the one shown first.
     */
    public static class Attachment implements Serializable {
        /**
         * One dentry ID per picture; null, not empty, when the key is missing.
         */
        @JsonProperty("dentry_ids")
        private List<String> dentryIds;

        @JsonProperty("preview")
        private String preview;

        public Attachment() {
        }

        public List<String> getDentryIds() {
            return dentryIds;
        }

        public void setDentryIds(List<String> dentryIds) {
            this.dentryIds = dentryIds;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }
    }
}
