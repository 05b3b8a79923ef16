package nd.sdp.android.im.sdk.fileTransmit;

/**
 * IUploadInfo of the IM SDK, with the members that its callers use.
 */
public interface IUploadInfo {
    default <R0> R0 getDentryId() { return null; }
    default <R0> R0 getMD5() { return null; }
    default <R0> R0 getNow() { return null; }
    default <R0> R0 getPath() { return null; }
    default int getTotal() { return 0; }
}
