package nd.sdp.android.im.core.orm.messageDb;

/**
 * CursorUtil of the IM SDK, with the members that its callers use.
 */
public class CursorUtil {
    public static <R0> R0 getEntity(com.nd.android.coresdk.common.orm.frame.DbUtils p0, String p1, android.database.Cursor p2, Class p3) { return null; }
}
