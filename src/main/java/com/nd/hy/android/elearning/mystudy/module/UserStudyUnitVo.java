/*
 * Holds one study unit as Jackson reads it from the server's snake_case JSON, with unknown keys
 * dropped. The getters only read, so every value comes from deserialization. The nested
 * ListConverter lets DBflow keep a whole list of these units in one TEXT column, handing both
 * writing and reading to ConvertUtils with this class as the element type.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One learning unit of the user's study list (a course, a training, an exam...) with the user's
 * progress in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStudyUnitVo implements Serializable {

    @JsonProperty("unit_id")
    private String unitId;

    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("status")
    private int status;

    @JsonProperty("progress")
    private int progress;

    @JsonProperty("had_period")
    private double hadPeriod;

    @JsonProperty("display_info_vo")
    private DisplayInfoVo displayInfoVo;

    /**
     * Free-form extra data, kept as Jackson maps it, so its values can be of any JSON type.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    @JsonProperty("project_id")
    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public double getHadPeriod() {
        return hadPeriod;
    }

    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Keeps a page's items in one TEXT column; the items come back as the list cards convert.
     */
    @com.raizlabs.android.dbflow.annotation.TypeConverter
    public static class ListConverter extends TypeConverter<String, List<Object>> {

        @Override
        public String getDBValue(List<Object> model) {
            // Writes the whole list as one string for the column through ConvertUtils.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Object> getModelValue(String data) {
            // Reads the elements as UserStudyUnitVo and only then widens the list to List<Object>;
            // a cast copies nothing, so each element is still a UserStudyUnitVo.
            List<?> items = ConvertUtils.getModelListValue(data, UserStudyUnitVo.class);
            return (List<Object>) items;
        }
    }
}
