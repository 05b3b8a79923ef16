package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

/**
 * A resource of a course as the course answers it (e.g. its adjacent live session): the resource's data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseResourceSerializer implements Serializable {

    @JsonProperty("resource_data")
    private Resource resourceData;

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
