/*
 * Jackson maps the top-level dentry_id and the nested token_param object into this response, and
 * fills the nested TokenParam from its own annotated fields. Both levels ignore unknown keys and
 * have only getters, so instances are read-only once parsed.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织全量数据：下载文件的 dentry id 及访问云存储的凭证
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseFullData extends BaseResponse {

    /**
     * Either value stays null if its key is absent, so callers should check both before starting a
     * download.
     */
    @JsonProperty("dentry_id")
    private String mDentryId;

    @JsonProperty("token_param")
    private TokenParam mTokenParam;

    public String getDentryId() {
        return mDentryId;
    }

    public TokenParam getTokenParam() {
        return mTokenParam;
    }

    /**
     * 云存储凭证
     */
    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TokenParam {

        /**
         * The three credential values are kept as plain strings.
         */
        @JsonProperty("token")
        private String mToken;

        /**
         * Kept as the raw text from the response and not parsed into a time here.
         */
        @JsonProperty("expire_at")
        private String mExpireAt;

        @JsonProperty("policy")
        private String mPolicy;

        public String getToken() {
            return mToken;
        }

        public String getExpireAt() {
            return mExpireAt;
        }

        public String getPolicy() {
            return mPolicy;
        }
    }
}
