/*
 * Holds the course, courseware resource, position and exam-point identifiers for an exercise, with
 * @JsonProperty mapping each field to a snake_case JSON key so it can be written to and read from
 * JSON. The private constructor means code builds instances through the nested Builder, which
 * copies its six values into a new object on build().
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 习题实体类
 */
public class BizParam implements Serializable {
    @JsonProperty("course_id")
    private String courseId; // 课程id
    @JsonProperty("resource_id")
    private String resourceId; // 课件资源id
    @JsonProperty("resource_type")
    private int resourceType;
    @JsonProperty("location")
    private long location; // 课件位置
    @JsonProperty("cata_type")
    private int cataType;// 考点类型  0:目录  1:知识点
    @JsonProperty("cata_id")
    private String cataId; // 考点id


    /**
     * Values for cataType, matching the field comment: 0 for a catalog entry, 1 for a knowledge
     * point.
     */
    public static int CATA_TYPE_CATALOG = 0;
    public static int CATA_TYPE_KNOWLEDGE = 1;

    /**
     * Each setter returns the Builder so calls can be chained; any value never set stays null for
     * strings and 0 for numbers, so a Builder with no setCataType call yields cataType 0, which
     * equals CATA_TYPE_CATALOG.
     */
    public static class Builder {
        private String courseId; // 课程id
        private String resourceId; // 课件资源id
        private int resourceType;
        private long location; // 课件位置
        private int cataType;// 考点类型  0:目录  1:知识点
        private String cataId; // 考点id

        public Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }
        public Builder setResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
        public Builder setResourceType(int resourceType) {
            this.resourceType = resourceType;
            return this;
        }
        public Builder setLocation(long location) {
            this.location = location;
            return this;
        }
        public Builder setCataType(int cataType) {
            this.cataType = cataType;
            return this;
        }
        public Builder setCataId(String cataId) {
            this.cataId = cataId;
            return this;
        }

        /**
         * Every call makes a new BizParam from the current values, so one Builder can produce
         * several objects and later setter calls do not change ones already built.
         */
        public BizParam build(){
            BizParam bizParam = new BizParam();
            bizParam.courseId = this.courseId;
            bizParam.resourceId = this.resourceId;
            bizParam.resourceType = this.resourceType;
            bizParam.location = this.location;
            bizParam.cataType = this.cataType;
            bizParam.cataId = this.cataId;
            return bizParam;
        }
    }

    private BizParam() {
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

    public int getCataType() {
        return cataType;
    }

    public String getCataId() {
        return cataId;
    }

    /**
     * Unlike the other setters on this class, setCataType and setCataId return this and can be
     * chained.
     */
    public BizParam setCataType(int cataType) {
        this.cataType = cataType;
        return this;
    }

    public BizParam setCataId(String cataId) {
        this.cataId = cataId;
        return this;
    }
}
