package nd.sdp.android.im.core.utils;

/**
 * NetWorkUtils of the IM SDK, with the members that its callers use.
 */
public class NetWorkUtils {
    public static boolean isNetworkAvaiable(android.app.Activity p0) { return false; }
    public static boolean isNetworkAvaiable(android.content.Context p0) { return false; }
    public static boolean isNetworkAvaiable(com.nd.module_im.group.verification.activity.GroupVerificationReqMsgFileActivity p0) { return false; }
    public static boolean isNetworkAvaiable(java.lang.Object p0) { return false; }
}
