/*
 * Stand-in for the business course module's serialized values (com.nd.hy.android.lesson.data.serializable, absent
 * from the sources): a setting of the project that the course belongs to (type, e.g. "video_background",
 * "reward_config"), on when its status is 1.
 */
package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectSetting implements Serializable {

    @JsonProperty("type")
    private String type;
    @JsonProperty("status")
    private int status;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public static class ProjectSettinggListConverter extends TypeConverter<String, List<ProjectSetting>> {
        @Override
        public String getDBValue(List<ProjectSetting> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<ProjectSetting> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, ProjectSetting.class);
        }
    }
}
