// Stand-in for Invitation of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.invitation;

/**
 * Invitation of the IM SDK, with the members that its callers use.
 */
public class Invitation {
    public <R0> R0 getDefaultImg() { return null; }
    public java.lang.String getUrl() { return null; }
    public void setDays(int p0) {}
    public void setEndTime(long p0) {}
    public void setPolicy(nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy p0) {}
    public void setText(String p0) {}
    public void setUpdateTime(long p0) {}
}
