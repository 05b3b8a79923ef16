package com.nd.module_collections.sdk.token;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content-service folder of the user's favorites, as the collection service answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsPath {
    @JsonProperty("path")
    public String path;
}
