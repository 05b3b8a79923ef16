package nd.sdp.android.im.reconstruct;

/**
 * IMessageHeaderMapper of the IM SDK, with the members that its callers use.
 */
public interface IMessageHeaderMapper {
    default void putMap(java.util.Map<String, Class<? extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader>> pMap) {}
}
