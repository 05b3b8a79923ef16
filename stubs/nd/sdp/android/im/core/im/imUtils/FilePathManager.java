// Stand-in for FilePathManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.imUtils;

/**
 * FilePathManager of the IM SDK, with the members that its callers use.
 */
public class FilePathManager {
    public static <R0> R0 getDownloadFile(android.content.Context p0, Object p1, boolean p2) { return null; }
    public static <R0> R0 getImageCacheFile(android.content.Context p0, String p1, boolean p2) { return null; }
}
