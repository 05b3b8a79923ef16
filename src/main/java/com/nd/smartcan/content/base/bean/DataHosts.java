/*
 * Jackson-mapped bean holding host address lists grouped by purpose (api, upload, protection_api,
 * protection_download) plus one DownloadHost object. The class-level NON_NULL setting omits null
 * fields on output, and the property order writes api, download and upload first. Unknown JSON
 * keys are not rejected: the any-setter stores them in a map and the any-getter writes them back
 * out on serialization.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主机信息
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "api",
        "download",
        "upload",
})
public class DataHosts {

    // Stays null until set, so with NON_NULL it is left out of the output; the list fields instead
    // start as empty lists and are written as such.
    @JsonProperty("download")
    private DownloadHost download;
    @JsonProperty("api")
    private List<String> api = new ArrayList<String>();
    @JsonProperty("upload")
    private List<String> upload = new ArrayList<String>();
    // Collects JSON keys that match no declared property. @JsonIgnore stops the map itself from
    // appearing as a field named additionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("protection_api")
    private List<String> protectionApi = new ArrayList<String>();
    @JsonProperty("protection_download")
    private List<String> protectionDownload = new ArrayList<String>();

    public DataHosts() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return The api 地址
     */
    @JsonProperty("api")
    public List<String> getApi() {
        return api;
    }

    /**
     * @param api api 地址
     */
    @JsonProperty("api")
    public void setApi(List<String> api) {
        // Stores the given reference as is; passing null makes the field null, and it is then
        // omitted when serialized.
        this.api = api;
    }

    /**
     * @return The download 地址
     */
    @JsonProperty("download")
    public DownloadHost getDownload() {
        return download;
    }

    /**
     * @param download download 地址
     */
    @JsonProperty("download")
    public void setDownload( DownloadHost download) {
        this.download = download;
    }

    /**
     * @return The upload 地址
     */
    @JsonProperty("upload")
    public List<String> getUpload() {
        return upload;
    }

    /**
     * @param upload upload 地址
     */
    @JsonProperty("upload")
    public void setUpload(List<String> upload) {
        this.upload = upload;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // This is a plain map put, so a repeated unknown key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("protection_api")
    public List<String> getProtectionApi() {
        return protectionApi;
    }

    @JsonProperty("protection_api")
    public void setProtectionApi(List<String> protectionApi) {
        this.protectionApi = protectionApi;
    }

    @JsonProperty("protection_download")
    public List<String> getProtectionDownload() {
        return protectionDownload;
    }

    @JsonProperty("protection_download")
    public void setProtectionDownload(List<String> protectionDownload) {
        this.protectionDownload = protectionDownload;
    }
}
