// Stand-in for ModifyInvitationParam of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.invitation;

/**
 * ModifyInvitationParam of the IM SDK, with the members that its callers use.
 */
public class ModifyInvitationParam {
    public void setDays(int p0) {}
    public void setImages(java.util.List p0) {}
    public void setPolicy(String p0) {}
    public void setPolicy(nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy policy) {
        setPolicy(policy.name());
    }
    public void setText(String p0) {}
    public void setVideos(java.util.List p0) {}
}
