/*
 * Request body for the token endpoints, serialized by Jackson with snake_case keys such as
 * token_type and dentry_id. Instances are built through Builder2 from type, path, dentry id and
 * params. Scope is set afterwards with setScope, and Builder2 offers no method for id, so id stays
 * null in built requests.
 */
package com.nd.module_cloudalbum.sdk.cs.token;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class TokenRequest {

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

    @JsonProperty("id")
    private String id;

    //for jackson
    public TokenRequest(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies every builder field; any field never set on the builder stays null.
     */
    public TokenRequest(Builder2 builder) {
        this.scope = builder.scope;
        this.tokenType = builder.tokenType;
        this.path = builder.path;
        this.dentryId = builder.dentryId;
        this.params = builder.params;
        this.id = builder.id;
    }

    /**
     * Each setter returns the builder for chaining, and every build call yields a new, independent
     * request.
     */
    public static class Builder2 {

        String scope;
        String tokenType;
        String path;
        String dentryId;
        String params;
        String id;

        public Builder2() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder2 tokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }

        public Builder2 path(String path) {
            this.path = path;
            return this;
        }

        public Builder2 dentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        public Builder2 params(String params) {
            this.params = params;
            return this;
        }

        public TokenRequest build() {
            return new TokenRequest(this);
        }
    }

    /**
     * The only way to give scope a value after building; GetTokenImpl sets it for upload requests.
     */
    public void setScope(String scope) {
        this.scope = scope;
    }
}
