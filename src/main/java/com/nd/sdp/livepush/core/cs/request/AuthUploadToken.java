package com.nd.sdp.livepush.core.cs.request;

import com.nd.sdp.livepush.core.cs.response.GetAuthUploadResp;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.io.Serializable;

/**
 * The upload token the live server handed out ({@link GetAuthUploadResp}), given to the content
 * service for one upload: its token, the service it names and the folder the file goes to.
 */
public class AuthUploadToken implements IGetToken, Serializable {

    private final GetAuthUploadResp resp;

    public AuthUploadToken(GetAuthUploadResp resp) {
        this.resp = resp;
    }

    public String getServiceName() {
        return resp.getServiceName();
    }

    public String getRemoteDstPath() {
        return resp.getPath();
    }

    @Override
    public TokenInfo getToken(TokenType mTokenTypeEnum, String srcPath, String dstPath, String bcsId) throws Exception {
        return resp.getTokenInfo();
    }
}
