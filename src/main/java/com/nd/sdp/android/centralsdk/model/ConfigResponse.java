/*
 * Jackson-mapped, Serializable holder for one component's configuration as returned by the config
 * centre. Unknown JSON fields are ignored, so extra fields in a response do not make parsing fail.
 */
package com.nd.sdp.android.centralsdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * 一个组件的配置：组件标识、配置版本与配置项。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigResponse implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("format_code")
    private String formatCode;
    /**
     * A primitive int, so a response without a version reads as 0.
     */
    @JsonProperty("version")
    private int version;
    /**
     * Holds whatever Jackson produces for the JSON properties object: strings, numbers, booleans,
     * nested maps or lists.
     */
    @JsonProperty("properties")
    private Map<String, Object> properties;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormatCode() {
        return formatCode;
    }

    public void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
