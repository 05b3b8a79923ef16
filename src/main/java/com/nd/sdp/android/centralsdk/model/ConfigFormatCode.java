/*
 * Carries a configuration format code, given either as a plain string or as a filters map, plus a
 * version number, for JSON mapping with Jackson.
 */
package com.nd.sdp.android.centralsdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 支持的格式包含字符串和filters对象两种。
 */
public class ConfigFormatCode {

    /**
     * Sets only the string form, leaving filters null and version 0.
     */
    public ConfigFormatCode(String formaCode) {
        this.formaCode = formaCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A no-argument constructor lets Jackson create the object before filling its fields.
     */
    public ConfigFormatCode() {
    }

    //过滤器参数
    @JsonProperty("filters")
    private Map<String, Object> filters;

    //FormatCode(String类型)
    @JsonProperty("format_code")
    private String formaCode;

    //版本号
    private int version;

    public Map<String, Object> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, Object> filters) {
        this.filters = filters;
    }

    public String getFormaCode() {
        return formaCode;
    }

    public void setFormaCode(String formaCode) {
        this.formaCode = formaCode;
    }

    /**
     * version has no JsonProperty annotation, so its JSON name comes from this getter and setter
     * pair.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
