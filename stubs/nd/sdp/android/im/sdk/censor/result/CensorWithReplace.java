// Stand-in for CensorWithReplace of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.censor.result;

/**
 * CensorWithReplace of the IM SDK, with the members that its callers use.
 */
public class CensorWithReplace extends nd.sdp.android.im.sdk.censor.result.BaseCensorResult {
    public CensorWithReplace() { }
    public CensorWithReplace(boolean p0, String p1, String p2) { super(p0, p2); }
}
