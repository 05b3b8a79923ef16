/*
 * Carries an activity summary as exchanged in JSON: its ids, the author's numeric user id, lists
 * of content items, attachments and user ids to inform, and a status code. Jackson maps each field
 * by its key. Because the class is Serializable, every CofSummaryContent and Attachment in the
 * lists must also be serializable, or writing the object fails.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CofSummary implements Serializable {
    @JsonProperty("id")
    private String summaryId;
    @JsonProperty("activity_id")
    private String activityId;
    /**
     * The author key carries a numeric user id, so the field is a long, not a string.
     */
    @JsonProperty("author")
    private long authorUid;
    @JsonProperty("contents")
    private List<CofSummaryContent> summaryContentList;
    @JsonProperty("attachments")
    private List<Attachment> attachmentList;
    /**
     * User ids under inform_to. When the key is absent the field is null, not an empty list.
     */
    @JsonProperty("inform_to")
    private List<Long> informToUidList;
    @JsonProperty("status")
    private int status;

    public CofSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(String summaryId) {
        this.summaryId = summaryId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(long authorUid) {
        this.authorUid = authorUid;
    }

    public List<CofSummaryContent> getSummaryContentList() {
        return summaryContentList;
    }

    public void setSummaryContentList(List<CofSummaryContent> summaryContentList) {
        this.summaryContentList = summaryContentList;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<Long> getInformToUidList() {
        return informToUidList;
    }

    public void setInformToUidList(List<Long> informToUidList) {
        this.informToUidList = informToUidList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
