/*
 * Holds per-user message counts for Jackson mapping and Java serialization, with one getter and
 * one setter for each field. The three counters are plain ints that default to 0 when their keys
 * are missing. So a payload with only an id reads as zero reminders, notifications and comments.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 消息数目统计
 */


public class ActMsgCount implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("remind_num")
    private int remindNum;
    @JsonProperty("notify_num")
    private int notifyNum;
    @JsonProperty("comment_num")
    private int commentNum;

    public ActMsgCount() {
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

    /**
     * userId is a long filled from user_id, so ids beyond the int range keep their full value.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
