package nd.sdp.android.im.contact.group.model;

/**
 * GroupUserConf of the IM SDK, with the members that its callers use.
 */
public class GroupUserConf {
    public <R0> R0 getPrivacy() { return null; }
    public void setPrivacy(Object p0) {}
}
