/*
 * Jackson reads the content library's resource JSON into this bean. Each field takes the
 * snake_case key named on it, keys not listed are skipped, and keys absent from the answer leave
 * the field null; the setters let code fill or change an instance too.
 */
package com.nd.hy.android.content.lib.player.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * A content library resource as the server answers it: its titles per language, type, custom properties
 * (thumbnails, format, size), creator, update time and files (ti_items).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceMetaTiListViewModel {

    @JsonProperty("language")
    private String language;
    /**
     * Holds whatever keys the server sends; nothing here picks a title to match the language
     * field.
     */
    @JsonProperty("global_title")
    private Map<String, String> globalTitle;
    @JsonProperty("resource_type_code")
    private String resourceTypeCode;
    /**
     * Values stay as Jackson's generic types (strings, numbers, nested maps or lists), so readers
     * must cast each one.
     */
    @JsonProperty("custom_properties")
    private Map<String, Object> customProperties;
    @JsonProperty("creator")
    private String creator;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * Null, not an empty list, when the answer has no ti_items key.
     */
    @JsonProperty("ti_items")
    private List<TiItemsItem> tiItems;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Map<String, String> getGlobalTitle() {
        return globalTitle;
    }

    public void setGlobalTitle(Map<String, String> globalTitle) {
        this.globalTitle = globalTitle;
    }

    public String getResourceTypeCode() {
        return resourceTypeCode;
    }

    public void setResourceTypeCode(String resourceTypeCode) {
        this.resourceTypeCode = resourceTypeCode;
    }

    public Map<String, Object> getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(Map<String, Object> customProperties) {
        this.customProperties = customProperties;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<TiItemsItem> getTiItems() {
        return tiItems;
    }

    public void setTiItems(List<TiItemsItem> tiItems) {
        this.tiItems = tiItems;
    }
}
