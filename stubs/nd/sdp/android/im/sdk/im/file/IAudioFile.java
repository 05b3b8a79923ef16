// Stand-in for IAudioFile of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.file;

/**
 * IAudioFile of the IM SDK, with the members that its callers use.
 */
public interface IAudioFile extends nd.sdp.android.im.sdk.im.file.ISDPFile {
    default <R0> R0 getDuration() { return null; }
    default <R0> R0 getFileType() { return null; }
    default <R0> R0 getFilesize() { return null; }
    default String getLocalPath() { return null; }
    default String getMd5() { return null; }
    default java.lang.String getMimeType() { return null; }
    default String getName() { return null; }
    default String getPath() { return null; }
    default <R0> R0 getTransmitFile() { return null; }
    default java.lang.String getUrl() { return null; }
}
