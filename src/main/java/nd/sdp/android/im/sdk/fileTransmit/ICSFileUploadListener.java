package nd.sdp.android.im.sdk.fileTransmit;

/**
 * ICSFileUploadListener of the IM SDK, with the members that its callers use.
 */
public interface ICSFileUploadListener {
    default void onFail(String p0, Exception p1) {}
    default void onProgress(String key, long now, long total) {}
    default void onSuccess(com.nd.smartcan.content.model.Dentry upload, String path) {}
}
