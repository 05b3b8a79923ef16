// Stand-in for DefaultShareUploader of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.transmit;

/**
 * DefaultShareUploader of the IM SDK, with the members that its callers use.
 */
public class DefaultShareUploader implements com.nd.android.coresdk.message.upload.IUploader {
    public DefaultShareUploader() { }
    public DefaultShareUploader(String p0) { }
    public void setGid(Object p0) {}
}
