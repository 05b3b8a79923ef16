/*
 * Carries a plugin's two switches, enable and show_ai_model, and its list of PluginConfigItem
 * entries, all read from JSON. Both booleans read false when absent. configItems is null rather
 * than empty when its key is missing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PluginConfig of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfig implements Serializable {

    @JsonProperty("show_ai_model")
    private boolean showAiModel;

    @JsonProperty("enable")
    private boolean enable;

    @JsonProperty("config_items")
    private List<PluginConfigItem> configItems;

    public PluginConfig() {
    }

    public boolean isShowAiModel() {
        return showAiModel;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<PluginConfigItem> getConfigItems() {
        return configItems;
    }

}
