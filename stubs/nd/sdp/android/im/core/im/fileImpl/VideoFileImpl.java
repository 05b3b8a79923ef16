// Stand-in for VideoFileImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.fileImpl;

/**
 * VideoFileImpl of the IM SDK, with the members that its callers use.
 */
public class VideoFileImpl extends SDPFileImpl {
    public <R0> R0 getFilesize() { return null; }
    public <R0> R0 getLocalPath() { return null; }
    public <R0> R0 getMd5() { return null; }
    public <R0> R0 getName() { return null; }
    public <R0> R0 getPath() { return null; }
    public java.lang.String getUrl() { return null; }
}
