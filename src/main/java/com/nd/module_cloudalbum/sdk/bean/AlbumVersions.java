/*
 * Holds the JSON "items" object as a map from string keys to long values, and is Serializable
 * rather than Parcelable. A missing "items" key leaves the map null, and a null map is left out on
 * writing.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlbumVersions implements Serializable {

    @JsonProperty("items")
    private java.util.Map<String, Long> items;

    public AlbumVersions() {
    }

    public java.util.Map<String, Long> getItems() {
        return items;
    }

    public void setItems(java.util.Map<String, Long> items) {
        this.items = items;
    }
}
