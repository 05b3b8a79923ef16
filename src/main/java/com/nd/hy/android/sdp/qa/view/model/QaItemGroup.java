package com.nd.hy.android.sdp.qa.view.model;

/**
 * The head of a month in a grouped question list: the month and how many questions it holds.
 */
public class QaItemGroup {

    private String date;

    private int cnt;

    public QaItemGroup(String date, int cnt) {
        this.date = date;
        this.cnt = cnt;
    }

    public String getDate() {
        return date;
    }

    public int getCnt() {
        return cnt;
    }
}
