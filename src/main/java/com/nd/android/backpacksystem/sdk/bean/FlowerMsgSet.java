package com.nd.android.backpacksystem.sdk.bean;

import android.text.TextUtils;

/**
 * A flower greeting of a user (the "ask for flowers" or "thanks" message): a text (type 0) or a voice
 * recording (type 1: the text is the recording's dentry id, with its md5, size and duration in ms).
 */
public class FlowerMsgSet {
    private int type;
    private long uid;
    private int msgType;
    private String msgText;
    private String md5;
    private long size;
    private long duration;

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Whether other holds the same message (kind and text); null holds none. */
    public boolean equalText(FlowerMsgSet other) {
        return other != null && msgType == other.msgType && TextUtils.equals(msgText, other.msgText);
    }
}
