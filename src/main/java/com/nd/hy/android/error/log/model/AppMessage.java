package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app an error happened in: package, version and the client id of the error log configuration.
 */
public class AppMessage {

    @JsonProperty("package_name")
    public String packageName;

    @JsonProperty("version_name")
    public String versionName;

    @JsonProperty("version_code")
    public int versionCode;

    @JsonProperty("client_id")
    public String clientId;
}
