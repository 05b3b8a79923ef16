package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a business course's classmates (GET /v1/business_courses/{business_course_id}/users).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultCourseUserVo implements Serializable {

    /** All the course's classmates. */
    @JsonProperty("count")
    private int mCount;

    /** This page's classmates: each user's id and user-center name. */
    @JsonProperty("items")
    private List<CourseUserDisplayItem.UcUserDisplayEntity> mItems;

    public int getCount() {
        return mCount;
    }

    public List<CourseUserDisplayItem.UcUserDisplayEntity> getItems() {
        return mItems;
    }
}
