package nd.sdp.android.im.core.common.token;

/**
 * TokenConverter of the IM SDK, with the members that its callers use.
 */
public class TokenConverter {
    public static <R0> R0 jsonToTokenInfo(String p0) { return null; }
}
