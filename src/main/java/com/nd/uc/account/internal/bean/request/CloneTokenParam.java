/*
 * Collects the inputs of a token-clone request, which Jackson serializes from the annotated fields
 * into snake_case JSON. There are no getters and getter detection is off, so callers fill the
 * object only through the setters. Any field left unset stays null.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CloneTokenParam {

    @JsonProperty("mac")
    private String mMac;

    @JsonProperty("nonce")
    private String mNonce;

    @JsonProperty("http_method")
    private String mHttpMethod;

    /**
     * The field and setter keep the spelling Reqeust, but the JSON key is request_uri, so renaming
     * the Java members does not change the wire format.
     */
    @JsonProperty("request_uri")
    private String mReqeustUri;

    @JsonProperty("host")
    private String mHost;

    @JsonProperty("header_params")
    private Map<String, String> mHeaderParams;

    public CloneTokenParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public void setHttpMethod(String httpMethod) {
        mHttpMethod = httpMethod;
    }

    public void setReqeustUri(String reqeustUri) {
        mReqeustUri = reqeustUri;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        mHeaderParams = headerParams;
    }

}
