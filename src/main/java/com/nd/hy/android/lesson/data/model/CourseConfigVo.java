/*
 * Jackson fills the two study-window strings from JSON. The nested converter lets DBFlow store a
 * whole CourseConfigVo as one string column and rebuild it when read.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

/**
 * The configuration of a course: its study window (ISO 8601 times), for offline courses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseConfigVo implements Serializable {

    /**
     * Kept as raw strings with no parsing here, so callers parse them and handle null.
     */
    @JsonProperty("study_start_time")
    private String studyStartTime;
    @JsonProperty("study_end_time")
    private String studyEndTime;

    public String getStudyStartTime() {
        return studyStartTime;
    }

    public String getStudyEndTime() {
        return studyEndTime;
    }

    public static class CourseConfigVoConverter extends TypeConverter<String, CourseConfigVo> {
        @Override
        public String getDBValue(CourseConfigVo model) {
            // Both directions go through ConvertUtils, so getModelValue must read exactly the form
            // getDBValue writes.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public CourseConfigVo getModelValue(String data) {
            return ConvertUtils.getModelValue(data, CourseConfigVo.class);
        }
    }
}
