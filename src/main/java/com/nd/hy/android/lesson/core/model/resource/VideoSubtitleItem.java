package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;

/**
 * One subtitle file of a video resource; the default one is shown first.
 */
public class VideoSubtitleItem implements Serializable {

    String mTitle;
    String mUrl;
    boolean mDefault;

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

    public boolean isDefault() {
        return mDefault;
    }

    public void setDefault(boolean isDefault) {
        mDefault = isDefault;
    }
}
