package nd.sdp.android.im.core.utils;

/**
 * SdCardUtils of the IM SDK, with the members that its callers use.
 */
public class SdCardUtils {
    public static <R0> R0 getSDCardCacheDir(android.content.Context p0) { return null; }
    public static boolean isSdCardExist() { return false; }
}
