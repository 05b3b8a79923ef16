/*
 * Stand-in for the business course module's serialized values (com.nd.hy.android.lesson.data.serializable, absent
 * from the sources): whether a module of the course page (type, e.g. "classmate", "note") is on (status 1).
 */
package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModulSettingVo implements Serializable {

    @JsonProperty("type")
    private String type;
    @JsonProperty("status")
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ModulSettingListConverter extends TypeConverter<String, List<ModulSettingVo>> {
        @Override
        public String getDBValue(List<ModulSettingVo> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<ModulSettingVo> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, ModulSettingVo.class);
        }
    }
}
