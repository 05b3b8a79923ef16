package nd.sdp.android.im.sdk.fileTransmit;

/**
 * IUploadSupport of the IM SDK, with the members that its callers use.
 */
public interface IUploadSupport {
    default String getOriginalPath() { return null; }
    default com.nd.contentService.ContentServiceUploadEntity getUploadEntity() { return null; }
    default void resetSession(com.nd.contentService.ContentServiceUploadEntity entity) {}
}
