/*
 * Holds one plugin configuration that Jackson fills from the JSON keys id, enable, type, extra and
 * configs, exposed through read-only getters. Because it is Serializable, it can be written with
 * Java serialization.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BusinessCoursePluginConfig implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("enable")
    private boolean enable;

    @JsonProperty("type")
    private int type;

    @JsonProperty("extra")
    private java.util.Map extra;

    @JsonProperty("configs")
    private List<PluginConfigItem> configs;

    public BusinessCoursePluginConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getType() {
        return type;
    }

    public List<PluginConfigItem> getConfigItems() {
        return configs;
    }

    /**
     * Reads the show_ai_model entry of the untyped extra map. A missing map, a missing key or a
     * non-Boolean value, for example the string "true", all yield false.
     */
    public boolean isShowAiModel() {
        if (extra == null || !(extra instanceof java.util.Map)) {
            return false;
        }

        Object temp = extra.get("show_ai_model");
        if (temp instanceof Boolean) {
           return (Boolean) temp;
        }
        return false;
    }
}
