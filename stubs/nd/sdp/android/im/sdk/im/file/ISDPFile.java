// Stand-in for ISDPFile of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.file;

/**
 * ISDPFile of the IM SDK, with the members that its callers use.
 */
public interface ISDPFile {
    default <R0> R0 getEncryption() { return null; }
    default <R0> R0 getFileType() { return null; }
    default <R0> R0 getFilesize() { return null; }
    default java.lang.String getLocalPath() { return null; }
    default java.lang.String getMd5() { return null; }
    default java.lang.String getMimeType() { return null; }
    default java.lang.String getName() { return null; }
    default java.lang.String getPath() { return null; }
    default <R0> R0 getTransmitFile() { return null; }
    default java.lang.String getUrl() { return null; }
}
