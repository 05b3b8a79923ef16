/*
 * Holds one course resource that Jackson reads from JSON by setting the four annotated private
 * fields directly and skipping unknown keys, and exposes it through getters only. The nested
 * converter keeps the same object in a single String database column, turning it into text and
 * back through ConvertUtils.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A resource of a course as the course answers it (e.g. its adjacent live session): the resource's data, its name,
 * lesson and extra data (e.g. "live_status").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseResourceSerializer implements Serializable {

    @JsonProperty("resource_data")
    private Resource resourceData;

    @JsonProperty("name")
    private String name;

    @JsonProperty("lesson_id")
    private String lessonId;

    /**
     * Values keep the types Jackson gives untyped JSON, such as String, Integer, Boolean, List or
     * Map, so each entry needs a check or cast when read; the map is null when the key is absent.
     */
    @JsonProperty("extra_data")
    private HashMap<String, Object> extraData;

    public String getName() {
        return name;
    }

    public String getLessonId() {
        return lessonId;
    }

    /**
     * Returns the held map itself, not a copy, so a change made through it shows in this resource.
     */
    public HashMap<String, Object> getExtraData() {
        return extraData;
    }

    public Resource getResourceData() {
        return resourceData;
    }

    public static class CourseResourceConverter extends TypeConverter<String, CourseResourceSerializer> {
        @Override
        public String getDBValue(CourseResourceSerializer model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public CourseResourceSerializer getModelValue(String data) {
            return ConvertUtils.getModelValue(data, CourseResourceSerializer.class);
        }
    }
}
