/*
 * Jackson maps the fields of one search hit and ignores unknown ones. As a DBFlow BaseModel the
 * item can also be stored, and setTotal lets a caller copy the page total from CourseQuery onto
 * each item.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * A course of the course search (GET /v1/courses/search); each kept row also carries the total of the search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseQueryItem extends BaseModel implements Serializable {

    /**
     * The course id, as a string in the JSON.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("pic_url")
    private String picUrl;
    /**
     * totalTime and total are ints, so a field missing from the JSON reads as 0.
     */
    @JsonProperty("total_time")
    private int totalTime;
    /**
     * This is the search's total, not a count for this course. An item parsed from the items array
     * gets a nonzero value only if its own JSON carries total or a caller sets it.
     */
    @JsonProperty("total")
    private int total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
