/*
 * Carries the fields of a token request to the collection service, set through the Builder and
 * written by Jackson under the names scope, token_type, path, dentry_id and params. Under the
 * NON_NULL rule, fields left unset stay null and are left out of the JSON. A body built with only
 * scope and path therefore writes just those two keys. The public no-argument constructor leaves
 * every field null, which lets Jackson create an instance when reading.
 */
package com.nd.module_collections.sdk.token;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the collection service's upload and download token requests.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RequestTokenBody {
    @JsonProperty("scope")
    private String scope;
    @JsonProperty("token_type")
    private String tokenType;
    @JsonProperty("path")
    private String path;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("params")
    private String params;

    public RequestTokenBody() {
    }

    private RequestTokenBody(Builder builder) {
        this.scope = builder.scope;
        this.tokenType = builder.tokenType;
        this.path = builder.path;
        this.dentryId = builder.dentryId;
        this.params = builder.params;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getPath() {
        return path;
    }

    public String getDentryId() {
        return dentryId;
    }

    public String getParams() {
        return params;
    }

    public String getScope() {
        return scope;
    }

    public static class Builder {
        private String scope;
        private String tokenType;
        private String path;
        private String dentryId;
        private String params;

        public Builder scope(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder tokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder dentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        /**
         * Each call makes a new body from the builder's current values, so one builder can produce
         * several bodies, and later setter calls do not change bodies already built.
         */
        public RequestTokenBody build() {
            return new RequestTokenBody(this);
        }
    }
}
