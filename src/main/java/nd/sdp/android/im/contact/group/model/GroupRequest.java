package nd.sdp.android.im.contact.group.model;

/**
 * GroupRequest of the IM SDK, with the members that its callers use.
 */
public class GroupRequest {
}
