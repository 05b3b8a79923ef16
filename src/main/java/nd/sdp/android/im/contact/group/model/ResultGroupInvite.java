package nd.sdp.android.im.contact.group.model;

/**
 * ResultGroupInvite of the IM SDK, with the members that its callers use.
 */
public class ResultGroupInvite {
    public <R0> R0 getAdded_uids() { return null; }
    public <R0> R0 getUnaccepted_uids() { return null; }
    public <R0> R0 getUnconfirmed() { return null; }
}
