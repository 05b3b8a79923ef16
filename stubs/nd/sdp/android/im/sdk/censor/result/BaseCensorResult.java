// Stand-in for BaseCensorResult of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.censor.result;

/**
 * BaseCensorResult of the IM SDK, with the members that its callers use.
 */
public class BaseCensorResult {
}
