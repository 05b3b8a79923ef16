/*
 * Describes a new log record to be posted to the log service: each public field maps to a
 * snake_case JSON key through its annotation, and unknown keys are ignored when reading.
 */
package com.nd.setting.module.log.model.cs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 日志服务-新增日志信息类(实体类)
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class CsNewLogRecordInfo {
    @JsonProperty("app_id")
    public String appId;
    @JsonProperty("type")
    public String type;
    @JsonProperty("name")
    public String name;
    @JsonProperty("uid")
    public String uid;
    @JsonProperty("os_ver")
    public String os_ver;
    @JsonProperty("app_name")
    public String appName;
    /**
     * The JSON key is "plat_form_type", which differs from the field's own name.
     */
    @JsonProperty("plat_form_type")
    public String platform_type;
    @JsonProperty("model")
    public String model;
    @JsonProperty("network_type")
    public String network_type;
    @JsonProperty("imei")
    public String imei;
    @JsonProperty("collect_record_id")
    public String collectRecordId;
}
