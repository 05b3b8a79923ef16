// Stand-in for CensorWithoutNotify of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.censor.result;

/**
 * CensorWithoutNotify of the IM SDK, with the members that its callers use.
 */
public class CensorWithoutNotify extends nd.sdp.android.im.sdk.censor.result.BaseCensorResult {
    public CensorWithoutNotify() { }
    public CensorWithoutNotify(boolean p0, String p1) { super(p0, p1); }
}
