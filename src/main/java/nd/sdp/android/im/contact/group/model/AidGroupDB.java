package nd.sdp.android.im.contact.group.model;

/**
 * AidGroupDB of the IM SDK, with the members that its callers use.
 */
public class AidGroupDB {
    public static <R0> R0 getAidGroupDB(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10) { return null; }
}
