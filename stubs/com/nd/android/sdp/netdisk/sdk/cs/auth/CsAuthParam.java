// Stand-in for the net-disk SDK's content-service authorisation (com.nd.android.sdp.netdisk.sdk.cs.auth), absent
// from the sources: the net disk's token service is not rebuilt, so no token is handed (a download url is asked
// for without one, as for a public file).
package com.nd.android.sdp.netdisk.sdk.cs.auth;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class CsAuthParam implements IGetToken {

    private final long mUserId;

    public CsAuthParam(long userId) {
        mUserId = userId;
    }

    public long getUserId() {
        return mUserId;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String srcPath, String dstPath, String bcsId) throws Exception {
        return null;
    }
}
