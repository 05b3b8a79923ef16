// Stand-in for IParam of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.verifyStrategy.param;

/**
 * IParam of the IM SDK, with the members that its callers use.
 */
public interface IParam {
    default <R0> R0 getOritention() { return null; }
}
