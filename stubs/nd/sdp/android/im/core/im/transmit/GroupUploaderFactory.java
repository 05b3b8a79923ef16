// Stand-in for GroupUploaderFactory of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.transmit;

/**
 * GroupUploaderFactory of the IM SDK, with the members that its callers use.
 */
public class GroupUploaderFactory {
    public static <R0> R0 getUploader(nd.sdp.android.im.sdk.group.Group p0) { return null; }
}
