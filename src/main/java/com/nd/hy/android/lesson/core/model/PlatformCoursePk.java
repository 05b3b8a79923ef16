package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * A chapter of a course in the chapter PK list: its id, its name, whether it has a PK and which.
 */
public class PlatformCoursePk implements Serializable {

    private String chapterId;

    private String name;

    private boolean hasPk;

    private String pkId;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasPk() {
        return hasPk;
    }

    public void setHasPk(boolean hasPk) {
        this.hasPk = hasPk;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }
}
