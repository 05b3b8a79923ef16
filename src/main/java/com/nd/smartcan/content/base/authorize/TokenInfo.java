package com.nd.smartcan.content.base.authorize;

/**
 * A signed token that IGetToken hands out for one content-service request.
 */
public class TokenInfo {

    public String token;
    public String policy;
    public String dateTime;
    public String expireAt;
    public String errorInfo;
}
