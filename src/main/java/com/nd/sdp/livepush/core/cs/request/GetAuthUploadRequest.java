/*
 * Body of the auth_upload request, serialized under the snake_case keys named by its JsonProperty
 * annotations. Apart from token_type, every field starts with a fixed default that its setter may
 * replace.
 */
package com.nd.sdp.livepush.core.cs.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 获取上传文件需要的凭证 请求对象
 */

public class GetAuthUploadRequest extends MarsNetEntity{

    @JsonProperty("token_type")
    private String token_type = "upload";

    /**
     * Directory sent when setPath is never called.
     */
    @JsonProperty("path")
    private String path = "/broadcast";

    @JsonProperty("dentry_id")
    private String dentry_id = "";

    @JsonProperty("params")
    private String params = "";

    /**
     * This is the only constructor, so the "upload" initializer of token_type is always
     * overwritten by the argument, including when the argument is null.
     */
    public GetAuthUploadRequest(String tokenType) {
        this.token_type=tokenType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDentry_id() {
        return dentry_id;
    }

    public void setDentry_id(String dentry_id) {
        this.dentry_id = dentry_id;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
