// Stand-in for TransmitManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk;

/**
 * TransmitManager of the IM SDK, with the members that its callers use.
 */
public class TransmitManager {
    public static <R0> R0 queryBuilder() { return null; }
    public static <R0> R0 taskBuilder(String p0) { return null; }
}
