package nd.sdp.android.im.reconstruct;

/**
 * ISessionGetterFactory of the IM SDK, with the members that its callers use.
 */
public interface ISessionGetterFactory {
    default void clear() {}
    default nd.sdp.android.im.core.common.session.interfaceDeclare.ISessionGetter getSessionGetter(nd.sdp.android.im.sdk.im.enumConst.EntityGroupType pType) { return null; }
}
