package nd.sdp.android.im.contact.psp;

/**
 * OfficialAccountWrapper of the IM SDK, with the members that its callers use.
 */
public class OfficialAccountWrapper {
    public static <R0> R0 getOfficialAccountByUri(String p0) { return null; }
    public static <R0> R0 getPspInfoFromNet(long p0) { return null; }
}
