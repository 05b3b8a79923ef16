package nd.sdp.android.im.contact.group.model;

/**
 * UserConfirmGroupInviteesCont of the IM SDK, with the members that its callers use.
 */
public class UserConfirmGroupInviteesCont {
    public void setAgree(int p0) {}
}
