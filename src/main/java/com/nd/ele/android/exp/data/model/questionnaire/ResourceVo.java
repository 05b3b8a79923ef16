/*
 * One resource entry in a PagerResultEsResourceVo page. It has getters but no setters, so it is
 * filled only by Jackson from the snake_case keys.
 */
package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResourceVo {

    @JsonProperty("unit_id")
    private String unitId;
    /**
     * type and resource_type are separate keys, both kept as raw strings with no mapping to
     * constants.
     */
    @JsonProperty("type")
    private String type;
    @JsonProperty("resource_type")
    private String resourceType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * Primitive boolean, so an absent enabled key reads as false.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    public String getUnitId() {
        return unitId;
    }

    public String getType() {
        return type;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
