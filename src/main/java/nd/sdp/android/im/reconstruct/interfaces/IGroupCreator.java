package nd.sdp.android.im.reconstruct.interfaces;

/**
 * IGroupCreator of the IM SDK, with the members that its callers use.
 */
public interface IGroupCreator {
    default nd.sdp.android.im.reconstruct.interfaces.IGroup createGroup(nd.sdp.android.im.sdk.group.Group pGroup) { return null; }
}
