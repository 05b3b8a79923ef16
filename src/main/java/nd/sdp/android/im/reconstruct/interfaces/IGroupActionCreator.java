package nd.sdp.android.im.reconstruct.interfaces;

/**
 * IGroupActionCreator of the IM SDK, with the members that its callers use.
 */
public interface IGroupActionCreator {
    default nd.sdp.android.im.reconstruct.interfaces.IGroupAction createAction(nd.sdp.android.im.sdk.group.Group pGroup, String pActionType) { return null; }
}
