package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * A chapter (or part) of a course catalog: its id, title and type (chapter, lesson, knowledge point).
 */
public class PlatformCatalog implements Serializable {

    private String mId;
    private String mTitle;
    private int mCataType;

    public PlatformCatalog() {
    }

    public PlatformCatalog(String id, String title, int cataType) {
        mId = id;
        mTitle = title;
        mCataType = cataType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getCataType() {
        return mCataType;
    }

    public void setCataType(int cataType) {
        mCataType = cataType;
    }
}
