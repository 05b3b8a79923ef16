// Stand-in for GetTokenDao of the maker's IM SDK, absent from the sources: asks the IM core API (ENTITY_GROUP_URL)
// for the content service's token of a conversation's file: POST /conversations/{id}/tokens with the request.
package com.nd.android.coresdk.common.transmit.request.normal.dao;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.common.token.rest.TokenRequestParams;

/**
 * The token of the conversation's files; the server gives one only to a member of the conversation.
 */
public class GetTokenDao extends RestDao<TokenInfo> {
    private final String mConversationId;

    public GetTokenDao() {
        this(null);
    }

    public GetTokenDao(String conversationId) {
        mConversationId = conversationId;
    }

    @Override
    protected String getResourceUri() {
        return CoreUrlConfig.getCoreApiUrl() + "/conversations/" + mConversationId + "/tokens";
    }

    public TokenInfo post(TokenRequestParams params) throws DaoException {
        return post(params, null, TokenInfo.class);
    }
}
