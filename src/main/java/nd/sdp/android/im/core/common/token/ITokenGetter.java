package nd.sdp.android.im.core.common.token;

/**
 * ITokenGetter of the IM SDK, with the members that its callers use.
 */
public interface ITokenGetter {
    default rx.Observable<com.nd.smartcan.content.base.authorize.TokenInfo> getToken() { return null; }
    default com.nd.smartcan.content.base.authorize.TokenInfo getTokenSync() { return null; }
}
