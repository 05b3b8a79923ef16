// Stand-in for a data class of the maker's live component (com.nd.sdp.live.core.cs.request) absent from the sources: the fields its callers read and write.
package com.nd.sdp.live.core.cs.request;

import com.nd.sdp.live.core.cs.response.GetAuthUploadResp;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.io.Serializable;

/**
 * The upload token the live server handed out ({@link GetAuthUploadResp}), given to the content
 * service for an upload: its token, the service its path names and the folder the file goes to.
 */
public class AuthUploadToken implements IGetToken, Serializable {

    private final GetAuthUploadResp resp;

    public AuthUploadToken(GetAuthUploadResp resp) {
        this.resp = resp;
    }

    public String getServiceName() {
        return resp.returnServiceName();
    }

    public String getRemoteDstPath() {
        return resp.getPath();
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String srcPath, String dstPath, String bcsId) throws Exception {
        return resp.getTokenInfo();
    }
}
