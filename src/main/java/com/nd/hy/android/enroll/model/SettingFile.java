package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A file uploaded for an enroll form field: its content service id and its download urls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingFile implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("urls")
    private List<String> urls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
