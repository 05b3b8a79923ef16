package nd.sdp.android.im.core.utils;

/**
 * MD5ArithmeticUtils of the IM SDK, with the members that its callers use.
 */
public class MD5ArithmeticUtils {
    public static <R0> R0 getFileEncryptString(java.io.File p0) { return null; }
    public static <R0> R0 getMd5(Object p0) { return null; }
    public static <R0> R0 getMd5(String p0) { return null; }
}
