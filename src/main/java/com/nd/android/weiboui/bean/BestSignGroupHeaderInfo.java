package com.nd.android.weiboui.bean;

/**
 * The heading row of a best-signature list: the period's title, its kind and span, and the list type (its scope is the microblog's).
 */
public class BestSignGroupHeaderInfo extends MicroblogInfoExt {
    private static final long serialVersionUID = 1L;

    private String title;
    private int pageType;
    private long startTime;
    private long endTime;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
