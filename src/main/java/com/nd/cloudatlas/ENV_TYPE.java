/*
 * Lists the fixed deployment environments. Each holds a numeric code, the collection host, config
 * host, visual-tracking host and storage host, plus the upload service name for visual tracking,
 * all read through getters. Only the config host can be changed at run time.
 */
package com.nd.cloudatlas;

/**
 * 环境类型
 */
public enum ENV_TYPE {
    /**
     * Argument order is code, collection host, config host, visual-tracking host, storage host,
     * upload service name, matching the six-argument constructor.
     */
    DEV(1, "http://gather-dev.example/",
            "http://panel-pre1.example/",
            "http://panel-dev.example/",
            "http://storage-beta.example/",
            "dev_content_visual_tracking"),
    TEST(2, "http://gather-debug.example/",
            "http://panel-pre1.example/",
            "http://panel-debug.example/",
            "http://storage-beta.example/",
            "qa_content_visual_tracking"),
    /**
     * Only the collection host is given; the other four values are empty strings.
     */
    PRESSUER_TEST(3, "http://gather-qa.example/",
            "", "", "", ""),
    INTEGRATION(4, "http://gather-pre1.example/",
            "http://panel-pre1.example/",
            "http://panel-pre2.example/",
            "http://storage-beta.example/",
            "prepub_content_visual_tracking"),
    FORMAL(5, "http://gather-main.example/",
            "https://panel-main.example/",
            "https://panel-main.example/",
            "http://storage.example/",
            "pro_content_visual_tracking"),
    PRE_FORMAL(6, "http://gather-beta.example/",
            "https://panel-beta.example/",
            "https://panel-beta.example/",
            "http://storage-beta.example/",
            "preproduction_content_visual_tra");

    /**
     * Codes run 1 to 6 in declaration order.
     */
    private int code;
    //数据采集服务器地址
    private String host;
    //配置服务器地址
    private String configHost;
    //可视化埋点服务器地址
    private String vTrackHost;
    //可视化要使用的cs服务器地址
    private String csHost;

    //可视化上传使用的服务名
    private String uploadServiceName;

    private ENV_TYPE(int code, String host, String configHost) {
        this.code = code;
        this.host = host;
        this.configHost = configHost;
    }

    private ENV_TYPE(int code, String host, String configHost, String vTrackHost, String csHost, String uploadServiceName) {
        this.code = code;
        this.host = host;
        this.configHost = configHost;
        this.vTrackHost = vTrackHost;
        this.csHost = csHost;
        this.uploadServiceName = uploadServiceName;
    }

    public int getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

    public String getConfigHost() {
        return configHost;
    }

    /**
     * Enum constants are single shared instances, so this changes the config host for every user
     * of that environment in the process.
     */
    public void setConfigHost(String configHost) {
        this.configHost = configHost;
    }

    public String getVTrackHost() {
        return vTrackHost;
    }

    public String getCsHost() {
        return csHost;
    }

    public String getUploadServiceName() {
        return uploadServiceName;
    }
}
