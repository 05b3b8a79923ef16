// Stand-in for a data class of the maker's live component (com.nd.sdp.live.core.cs.request) absent from the sources: the fields its callers read and write.
package com.nd.sdp.live.core.cs.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Asks the live server for a content-service token (POST /api/files/actions/auth_upload): the kind
 * of token (an {@code IGetToken.TokenType} name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAuthUploadRequest implements Serializable {
    @JsonProperty("token_type")
    private String token_type;

    public GetAuthUploadRequest(String tokenType) {
        this.token_type = tokenType;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
