/*
 * Holds the single download string read from a response and ignores every other field.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于获取照片原图下载链接的接口返回
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetDownload {

    /**
     * Remains null when the response carries no download key.
     */
    @JsonProperty("download")
    private String download;

    public ResultGetDownload() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
