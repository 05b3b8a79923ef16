// Stand-in for GroupFileTransmitConfig of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.common.transmit.request.groupFile;

/**
 * GroupFileTransmitConfig of the IM SDK, with the members that its callers use.
 */
public class GroupFileTransmitConfig {
    public static <R0> R0 getGroupServiceName(String p0) { return null; }
}
