package nd.sdp.android.im.sdk.im.message;

/**
 * IDirectoryMessage of the IM SDK, with the members that its callers use.
 */
public interface IDirectoryMessage {
}
