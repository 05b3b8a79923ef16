// Stand-in for the resource configuration of the maker's learning card configuration service
// (com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig), absent from the sources: one channel's UI
// configurations, each with its card templates by name; a template's "android" text is the JSON of its TempData.
package com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceConfigVo {

    @JsonProperty("ui_config")
    private List<UiConfig> uiConfig;

    public List<UiConfig> getUiConfig() {
        return uiConfig;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiConfig {

        @JsonProperty("template_items")
        private Map<String, CardTemplate> iemplateItems;

        public Map<String, CardTemplate> getIemplateItems() {
            return iemplateItems;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CardTemplate {

        @JsonProperty("android")
        private String android;

        public String getAndroid() {
            return android;
        }
    }
}
