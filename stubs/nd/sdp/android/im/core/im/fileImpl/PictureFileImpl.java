// Stand-in for PictureFileImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.fileImpl;

/**
 * PictureFileImpl of the IM SDK, with the members that its callers use.
 */
public class PictureFileImpl extends SDPFileImpl {
    public <R0> R0 getFilesize() { return null; }
    public <R0> R0 getLocalPath() { return null; }
    public <R0> R0 getMd5() { return null; }
    public <R0> R0 getName() { return null; }
    public <R0> R0 getPath() { return null; }
    public java.lang.String getUrl() { return null; }
    public boolean isFullImage() { return false; }
}
