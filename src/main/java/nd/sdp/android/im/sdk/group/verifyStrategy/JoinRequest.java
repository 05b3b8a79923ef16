package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * JoinRequest of the IM SDK, with the members that its callers use.
 */
public class JoinRequest {
}
