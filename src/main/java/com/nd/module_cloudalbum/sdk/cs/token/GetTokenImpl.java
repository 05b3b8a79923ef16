/*
 * Supplies content service tokens on demand by turning the client's request into a TokenRequest
 * and posting it through TokenManager2. The mode chosen at construction picks the download or the
 * upload endpoint.
 */
package com.nd.module_cloudalbum.sdk.cs.token;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * GetToken Impl class
 */
public class GetTokenImpl implements IGetToken {

    /**
     * The constructor always overwrites this initial value; compare it only against the
     * GetTokenType constants.
     */
    private int mode = GetTokenType.TYPE_UPLOAD; // 默认为上传令牌

    public GetTokenImpl(int mode) {
        this.mode = mode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TokenInfo getToken(TokenType type, String path, String dentry_id, String params) {
        TokenInfo info = null;
        try
        {
            // The token type is sent as the name of the client's TokenType value.
            TokenRequest request = new TokenRequest.Builder2()
                    .dentryId(dentry_id)
                    .tokenType(type.name())
                    .path(path)
                    .params(params)
                    .build();

            if (mode == GetTokenType.TYPE_DOWNLOAD) {
                info = TokenManager2.getInstance().requestDownloadToken(request);
            } else {
                // Only upload requests carry a scope, fixed to "1"; download requests leave it
                // null.
                request.setScope("1");
                info = TokenManager2.getInstance().requestUploadToken(request);
            }

        } catch (DaoException e) {
            // Server errors are swallowed, so the method then returns null and the client gets no
            // token.
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Source-only annotation used as a holder for the two int modes; any value other than
     * TYPE_DOWNLOAD selects upload.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GetTokenType {
        int TYPE_DOWNLOAD = 1;
        int TYPE_UPLOAD = 0;
    }
}
