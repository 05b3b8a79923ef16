// Stand-in for InvitationVideo of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.invitation;

/**
 * InvitationVideo of the IM SDK, with the members that its callers use.
 */
public class InvitationVideo {
    public void setImg(String p0) {}
    public void setVideo(String p0) {}
}
