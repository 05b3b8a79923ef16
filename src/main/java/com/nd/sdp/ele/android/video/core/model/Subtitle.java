package com.nd.sdp.ele.android.video.core.model;

import java.io.Serializable;

/**
 * A caption file of a video: its title (the language shown to choose it), its url and, once downloaded, its local
 * path.
 */
public class Subtitle implements Serializable {

    private String mTitle;
    private String mUrl;
    private String mLocalUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    /** The caption can be shown: it has been downloaded to a file that is there. */
    public boolean isExists() {
        return mLocalUrl != null && new java.io.File(mLocalUrl).exists();
    }
}
