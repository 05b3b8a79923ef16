/*
 * Jackson-mapped request body asking for a file token, carrying token type, path, params and
 * dentry id. Unknown keys are ignored when reading JSON. The token type starts as UPLOAD_NORMAL
 * unless a caller assigns another value to the public field.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 获取文件Token信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindTokenRequest {

    @JsonProperty("token_type")
    public String tokenType = "UPLOAD_NORMAL";

    @JsonProperty("path")
    public String path;

    @JsonProperty("params")
    public String params;

    @JsonProperty("dentry_id")
    public String dentryId;

    @Override
    public String toString() {
        return "TransmitTokenRequest{" +
                "tokenType='" + tokenType + '\'' +
                ", path='" + path + '\'' +
                ", params='" + params + '\'' +
                ", dentryId='" + dentryId + '\'' +
                '}';
    }
}
