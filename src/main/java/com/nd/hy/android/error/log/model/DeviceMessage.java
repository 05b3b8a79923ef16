package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The device an error happened on: maker, model and system version.
 */
public class DeviceMessage {

    @JsonProperty("manufacturer")
    public String manufacturer;

    @JsonProperty("model")
    public String model;

    @JsonProperty("os_version")
    public String osVersion;
}
