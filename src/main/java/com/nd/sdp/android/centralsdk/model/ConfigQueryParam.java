/*
 * Jackson-mapped request body for a merged configuration query; each field is serialised under the
 * snake_case name in its annotation.
 */
package com.nd.sdp.android.centralsdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 合并查询配置的参数：配置类型、配置编码（appid||业务类型||组织）与要查的组件列表。
 */
public class ConfigQueryParam {

    @JsonProperty("config_type")
    private String configType;
    /**
     * Serialised as config_code.
     */
    @JsonProperty("config_code")
    private String configCode;
    /**
     * Serialised as query_list; each ConfigFormatCode names one component to look up.
     */
    @JsonProperty("query_list")
    private List<ConfigFormatCode> queryList;

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public List<ConfigFormatCode> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<ConfigFormatCode> queryList) {
        this.queryList = queryList;
    }
}
