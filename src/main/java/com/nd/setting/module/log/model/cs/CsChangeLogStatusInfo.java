/*
 * JSON body for changing a log record's status; its one field is written under the key "status",
 * and unknown keys are ignored on read.
 */
package com.nd.setting.module.log.model.cs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 日志服务-更改状态信息类(实体类)
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class CsChangeLogStatusInfo {
    @JsonProperty("status")
    public String status;

    public CsChangeLogStatusInfo(String status) {
        this.status = status;
    }
}
