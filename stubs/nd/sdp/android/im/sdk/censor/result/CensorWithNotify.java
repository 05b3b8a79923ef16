// Stand-in for CensorWithNotify of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.censor.result;

/**
 * CensorWithNotify of the IM SDK, with the members that its callers use.
 */
public class CensorWithNotify extends nd.sdp.android.im.sdk.censor.result.BaseCensorResult {
    public CensorWithNotify() { }
    public CensorWithNotify(boolean p0, String p1) { super(p0, p1); }
}
