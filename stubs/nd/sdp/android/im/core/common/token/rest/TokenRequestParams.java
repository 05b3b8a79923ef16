// Stand-in for TokenRequestParams of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.common.token.rest;

/**
 * TokenRequestParams of the IM SDK, with the members that its callers use.
 */
public class TokenRequestParams {
    public java.lang.Object mBiz;
    public java.lang.Object mId;
    public java.lang.Object mParams;
    public java.lang.Object mType;
}
