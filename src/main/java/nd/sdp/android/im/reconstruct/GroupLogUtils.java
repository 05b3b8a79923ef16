package nd.sdp.android.im.reconstruct;

/**
 * GroupLogUtils of the IM SDK, with the members that its callers use.
 */
public class GroupLogUtils {
    public static rx.Observable<Boolean> e(String p0, String p1) { return null; }
    public static void w(String p0, String p1) {}
}
