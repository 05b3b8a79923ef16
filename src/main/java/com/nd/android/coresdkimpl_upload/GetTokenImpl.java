/*
 * Fetches an upload token by posting a TransmitTokenRequest to the conversation's get_token
 * endpoint. The conversation id and file type come from the upload file's extras.
 */
package com.nd.android.coresdkimpl_upload;

import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class GetTokenImpl implements IGetToken {

    private int mBiz;
    private String mConversationId;

    /**
     * Both extras are read once at construction. "type" must hold an Integer for the unboxing to
     * succeed.
     */
    GetTokenImpl(IUploadFile pFile) {
        mConversationId = (String) pFile.getExt("conv");
        mBiz = (Integer) pFile.getExt("type");
    }

    @Override
    public TokenInfo getToken(TokenType type, String path, String dentryId, String params) throws Exception {
        TransmitTokenRequest request = new TransmitTokenRequest();
        request.dentryId = dentryId;
        request.params = params;
        request.path = path;
        // The token type's enum name replaces the request's default type.
        request.tokenType = type.name();
        request.biz = mBiz;

        // For example, conversation "c1" gives the configured base URL followed by
        // "/conv/c1/files/actions/get_token".
        String url = String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files/actions/get_token", mConversationId);
        return HttpDaoProxyFactory.createProxy().post(url, request, null, TokenInfo.class);
    }
}
