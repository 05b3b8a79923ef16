package nd.sdp.android.im.sdk.group.sysMsg;

/**
 * SysMsgJsonHelper of the IM SDK, with the members that its callers use.
 */
public class SysMsgJsonHelper {
    public static <R0> R0 getUidsFromJson(java.lang.Object p0) { return null; }
}
