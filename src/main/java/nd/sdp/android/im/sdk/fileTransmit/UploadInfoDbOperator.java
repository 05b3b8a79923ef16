package nd.sdp.android.im.sdk.fileTransmit;

/**
 * UploadInfoDbOperator of the IM SDK, with the members that its callers use.
 */
public class UploadInfoDbOperator {
    public static void delete(nd.sdp.android.im.sdk.fileTransmit.UploadInfo p0) {}
    public static void deleteAllUploadInfo(String p0) {}
    public static <R0> R0 getUnfinishedUploadInfoList(String p0) { return null; }
    public static <R0> R0 getUploadInfoByDentry(String p0, String p1) { return null; }
    public static <R0> R0 getUploadInfoByMD5(String p0, String p1) { return null; }
    public static <R0> R0 getUploadInfoByPath(String p0, String p1) { return null; }
    public static boolean saveOrUpdate(nd.sdp.android.im.sdk.fileTransmit.UploadInfo p0) { return false; }
}
