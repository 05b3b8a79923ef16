/*
 * Jackson maps the service's app_id, access_key and secret_key fields into this read-only holder
 * and skips any other fields; there are no setters, so Jackson fills the private fields through
 * the annotations.
 */
package com.nd.setting.module.log.model.cs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 日志服务-Token信息类(实体类): the keys the log service hands out to sign its requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsMakeTokenInfo {
    @JsonProperty("app_id")
    private String appId;
    @JsonProperty("access_key")
    private String accessKey;
    @JsonProperty("secret_key")
    private String secretKey;

    public String getAppId() {
        return appId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
