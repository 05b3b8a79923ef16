package nd.sdp.android.im.contact.group.model;

/**
 * GroupSyn of the IM SDK, with the members that its callers use.
 */
public class GroupSyn {
    public int action;
    public nd.sdp.android.im.contact.group.model.GroupNode info;
    public long rev;
}
