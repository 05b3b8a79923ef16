package nd.sdp.android.im.contact.group.model;

/**
 * ModelGroupJoinPolicy of the IM SDK, with the members that its callers use.
 */
public class ModelGroupJoinPolicy {
}
