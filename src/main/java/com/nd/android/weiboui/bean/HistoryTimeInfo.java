package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * An entry of the history period wheel (a month's week, a month...): its label and the time it
 * starts.
 */
public class HistoryTimeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String text;
    private long timestramp;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** the time the period starts */
    public long getTimestramp() {
        return timestramp;
    }

    public void setTimestramp(long timestramp) {
        this.timestramp = timestramp;
    }
}
