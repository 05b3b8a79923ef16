// Stand-in for GetTokenDao of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.transmit.request.normal.dao;

/**
 * GetTokenDao of the IM SDK, with the members that its callers use.
 */
public class GetTokenDao {
    public GetTokenDao() { }
    public GetTokenDao(String p0) { }
    public com.nd.smartcan.content.base.authorize.TokenInfo post(nd.sdp.android.im.core.common.token.rest.TokenRequestParams p0) { return null; }
}
