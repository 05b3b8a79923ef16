package com.nd.hy.android.lesson.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a course's catalogue as the course server answers it: the catalogue's id (the course id for the
 * root, the chapter id below it), its title, its sub-chapters and its lessons.
 */
public class PlatformCatalogVo implements Serializable {

    @SerializedName("id")
    private String businessCourseId;

    @SerializedName("title")
    private String title;

    @SerializedName("children")
    private List<PlatformCatalogVo> children = new ArrayList<>();

    @SerializedName("lessons")
    private List<PlatformLessonVo> lessons = new ArrayList<>();

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PlatformCatalogVo> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformCatalogVo> children) {
        this.children = children;
    }

    public List<PlatformLessonVo> getLessons() {
        return lessons;
    }

    public void setLessons(List<PlatformLessonVo> lessons) {
        this.lessons = lessons;
    }
}
