/*
 * Jackson model of an organization sync-data response, filled by
 * IncrementCacheUtil.getOrgSyncData: the three snake_case JSON fields map onto private fields read
 * through getters, unknown fields are ignored and absent ones stay null.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织增量数据文件的位置（在内容服务中）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgSyncData {

    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("service_name")
    private String serviceName;
    @JsonProperty("node_dentry_id")
    private String nodeDentryId;

    public String getSessionId() {
        return sessionId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getNodeDentryId() {
        return nodeDentryId;
    }
}
