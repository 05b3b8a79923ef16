package nd.sdp.android.im.contact.group;

/**
 * ContactGroupOperator of the IM SDK, with the members that its callers use.
 */
public class ContactGroupOperator {
    public static boolean checkGroupExistAndUpdate(long p0) { return false; }
    public static <R0> R0 getListenGroup(String p0) { return null; }
}
