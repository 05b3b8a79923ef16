package nd.sdp.android.im.reconstruct;

/**
 * ITokenProviderFactory of the IM SDK, with the members that its callers use.
 */
public interface ITokenProviderFactory {
    default nd.sdp.android.im.core.common.token.ITokenGetter getTokenGetter(String id, String uid, com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType fileType, String accept) { return null; }
    default nd.sdp.android.im.sdk.im.enumConst.EntityGroupType getType() { return null; }
}
