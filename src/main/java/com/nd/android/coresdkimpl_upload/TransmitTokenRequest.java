/*
 * Holds the JSON body for the get_token request that GetTokenImpl posts. The public fields are
 * serialized under their JsonProperty names.
 */
package com.nd.android.coresdkimpl_upload;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 传输中间层获取上传token接口对应请求实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransmitTokenRequest {
    /**
     * token类型
     */
    @JsonProperty("type")
    public String tokenType = "UPLOAD_NORMAL";
    /**
     * 文件路径
     */
    @JsonProperty("path")
    public String path;
    /**
     * 参数
     */
    @JsonProperty("params")
    public String params;
    /**
     * cs文件ID
     */
    @JsonProperty("id")
    public String dentryId;
    /**
     * 上传文件类型
     */
    @JsonProperty("biz")
    public int biz;

    @Override
    public String toString() {
        return "TransmitTokenRequest{" +
                "tokenType='" + tokenType + '\'' +
                ", path='" + path + '\'' +
                ", params='" + params + '\'' +
                ", dentryId='" + dentryId + '\'' +
                ", biz=" + biz +
                '}';
    }
}
