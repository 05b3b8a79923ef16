package nd.sdp.android.im.sdk.im.message;

/**
 * IControlMessage_UploadToServerResponse of the IM SDK, with the members that its callers use.
 */
public interface IControlMessage_UploadToServerResponse {
    default int getErrorCode() { return 0; }
    default <R0> R0 getErrorDesc() { return null; }
}
