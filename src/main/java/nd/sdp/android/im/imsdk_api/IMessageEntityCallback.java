package nd.sdp.android.im.imsdk_api;

/**
 * IMessageEntityCallback of the IM SDK, with the members that its callers use.
 */
public interface IMessageEntityCallback {
    default nd.sdp.android.im.sdk.im.enumConst.MessageEntity getEntity(String uid) { return null; }
    default nd.sdp.android.im.sdk.im.enumConst.MessageEntity getEntityForce(String uid) { return null; }
}
