/*
 * Carries a course id, resource id, resource type code and playback position as one request
 * object. Each field has both a Jackson and a Gson annotation with the same snake_case key, so
 * either library writes and reads identical JSON.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Only String and primitive fields, so the whole object can pass through Java serialization with
 * no further Serializable types needed.
 */
public class BizParam implements Serializable {
    @JsonProperty("course_id")
    @SerializedName("course_id")
    private String courseId; //"课程ID";
    @JsonProperty("resource_id")
    @SerializedName("resource_id")
    private String resourceId; //"资源id";
    @JsonProperty("resource_type")
    @SerializedName("resource_type")
    private int resourceType; //"资源类型";
    @JsonProperty("location")
    @SerializedName("location")
    private long location; //"播放视频到的时长";


    /**
     * The only constructor sets all four fields at once with no checks; null ids are kept as null,
     * and the setters below can change any field later.
     */
    public BizParam(String courseId, String resourceId, int resourceType, long location) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.location = location;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }
}
