// Stands in for the e-learning reader SDK's page of a document: its number, image url and optional html url.
package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;

public class Page implements Serializable {
    private int mNumber;
    private String mPageUrl;
    private String mHtmlUrl;

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }

    public String getHtmlUrl() {
        return mHtmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        mHtmlUrl = htmlUrl;
    }
}
