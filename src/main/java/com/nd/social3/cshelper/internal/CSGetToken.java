/*
 * Supplies tokens to the IGetToken caller, reading first from the token cache held by the
 * CSHelperManager singleton and asking the auth helper for a new one only on a miss. The cache key
 * is built from token type, dentry id, path and properties, and a fetched token string is parsed
 * from JSON into TokenInfo and cached under that same key. The property helper is needed for any
 * result at all, while without the auth helper only cached tokens come back.
 */
package com.nd.social3.cshelper.internal;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.social3.cshelper.IHelperGetAuthInfo;
import com.nd.social3.cshelper.IHelperGetProperty;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.io.IOException;

public class CSGetToken implements IGetToken {

    private IHelperGetAuthInfo mIHelperGetToken;
    private IHelperGetProperty mIHelperGetProperty;

    CSGetToken(IHelperGetAuthInfo iHelperGetToken, IHelperGetProperty iHelperGetProperty){
        this.mIHelperGetToken = iHelperGetToken;
        this.mIHelperGetProperty = iHelperGetProperty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setIHelperGetToken(IHelperGetAuthInfo iHelperGetToken) {
        this.mIHelperGetToken = iHelperGetToken;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String path, String dentryId, String properties) {

        if(null == this.mIHelperGetProperty){
            return null;
        }

        String tokenStr = null;

        String key = CSHelperUtil.getTokenKey(tokenType,dentryId,path,properties);

        CSHelperManager csHelperManager = CSHelperManager.instance();
        TokenInfo tokenInfo = csHelperManager.getTokenInfo(key,this.mIHelperGetProperty.getExpireAt());

        if(null != tokenInfo){
            return tokenInfo;
        }

        if(null == this.mIHelperGetToken){
            return null;
        }

        TokenRequestEntity requestEntity = new TokenRequestEntity();
        requestEntity.setToken_type(tokenType.toString());
        requestEntity.setDentry_id(dentryId);
        requestEntity.setPath(path);
        requestEntity.setParams(properties);
        requestEntity.setScope(this.mIHelperGetToken.getScope());;
        // getExpireAt is added to the current time here, so the request carries an absolute
        // millisecond time: an expireAt of 3600000 at time 1000000 gives 4600000.
        requestEntity.setExpire_at(this.mIHelperGetProperty.getExpireAt()+System.currentTimeMillis());
        tokenStr = this.mIHelperGetToken.getToken(requestEntity);


        // 结果判空
        if(TextUtils.isEmpty(tokenStr)){
            return null;
        }
        try {
            // A parse error returns null and caches nothing, and a null parse result is returned
            // without being cached either.
            tokenInfo = (TokenInfo)CSHelperUtil.json2pojo(tokenStr, TokenInfo.class);
            if(null != tokenInfo){
                csHelperManager.setTokenInfo(key,tokenInfo);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return tokenInfo;
    }
}
