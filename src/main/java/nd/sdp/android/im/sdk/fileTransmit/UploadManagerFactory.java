package nd.sdp.android.im.sdk.fileTransmit;

/**
 * UploadManagerFactory of the IM SDK, with the members that its callers use.
 */
public class UploadManagerFactory {
    public static final UploadManagerFactory INSTANCE = new UploadManagerFactory();
    public <R0> R0 getUploadManager(String p0) { return null; }
}
