package com.nd.hy.android.configs.data.model;

/**
 * A tenant to switch to: its biz type, project and the project's secret app key (either may be empty).
 */
public class TenantInfo {

    private String bizType;
    private String projectId;
    private String appkey;

    public TenantInfo(String bizType, String projectId, String appkey) {
        this.bizType = bizType;
        this.projectId = projectId;
        this.appkey = appkey;
    }

    public String getBizType() {
        return bizType;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getAppkey() {
        return appkey;
    }
}
